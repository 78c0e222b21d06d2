package com.fr.base;

/**
 * Stand-in for the maker's TableDataNameSpace class.
 */
public class TableDataNameSpace implements com.fr.stable.script.NameSpace {

    private static final TableDataNameSpace INSTANCE = new TableDataNameSpace();

    public static TableDataNameSpace getInstance() {
        return INSTANCE;
    }

    /** The data set of that name in the calculator's data sets, or null. */
    @Override
    public Object getVariable(Object name, com.fr.stable.script.CalculatorProvider calculator) {
        if (name == null || calculator == null) {
            return null;
        }
        Object source = calculator.getAttribute(com.fr.data.TableDataSource.KEY);
        return source instanceof com.fr.data.TableDataSource
                ? ((com.fr.data.TableDataSource) source).getTableData(name.toString()) : null;
    }
}
