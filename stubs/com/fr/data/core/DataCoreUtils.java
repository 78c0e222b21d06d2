package com.fr.data.core;

import com.fr.general.ComparatorUtils;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;

/**
 * Stand-in for the maker's data helpers: finding a column of a data model by name.
 */
public class DataCoreUtils {

    /** The index of the column of the name (ignoring case), or -1 when the name is null or absent. */
    public static int getColumnIndexByName(DataModel model, String name) throws TableDataException {
        if (model == null || name == null) {
            return -1;
        }
        int count = model.getColumnCount();
        for (int i = 0; i < count; i++) {
            if (ComparatorUtils.tableDataColumnNameEquals(name, model.getColumnName(i))) {
                return i;
            }
        }
        return -1;
    }
}
