package com.fr.stable.script;

import com.fr.report.cell.CellElement;

/**
 * Stand-in for the maker's holder of the calculation helpers; its value converter gives a cell's
 * value for a cell and the object itself otherwise.
 */
public class CalculatorProviderContext {

    private static final ValueConverter VALUE_CONVERTER = new ValueConverter() {
        @Override
        public Object result2Value(Object result) {
            return result instanceof CellElement ? ((CellElement) result).getValue() : result;
        }
    };

    private CalculatorProviderContext() {
    }

    public static ValueConverter getValueConverter() {
        return VALUE_CONVERTER;
    }
}
