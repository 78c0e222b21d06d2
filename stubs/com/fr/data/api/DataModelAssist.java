package com.fr.data.api;

import com.fr.base.TableData;
import com.fr.data.TableDataSource;
import com.fr.general.data.DataModel;
import com.fr.log.FineLoggerFactory;
import com.fr.script.Calculator;

/**
 * Stand-in for the maker's helper that runs a named data set of the book being calculated.
 */
public class DataModelAssist {

    private DataModelAssist() {
    }

    /**
     * The model of the data set of that name in the book the calculator holds; the empty model
     * when the book has no such data set.
     */
    public static DataModel executeLiveDataModel(Calculator calculator, String name) {
        Object source = calculator.getAttribute(TableDataSource.KEY);
        TableData tableData = source instanceof TableDataSource ? ((TableDataSource) source).getTableData(name) : null;
        if (tableData == null) {
            FineLoggerFactory.getLogger().warn("No data set named " + name + ".");
            return DataModel.EMPTY_DATAMODEL;
        }
        return tableData.createDataModel(calculator);
    }
}
