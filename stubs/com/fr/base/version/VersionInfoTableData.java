package com.fr.base.version;

import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import com.fr.script.Calculator;
import com.fr.stable.ProductConstants;

/**
 * Stand-in for the maker's data set of the build's version facts: rows of name and value.
 * This build knows one fact, its version.
 */
public class VersionInfoTableData {

    private static final String[] COLUMNS = {"name", "value"};

    public DataModel createDataModel(Calculator calculator) {
        final Object[][] rows = {{"jar-Version", ProductConstants.VERSION}};
        return new DataModel() {
            @Override
            public int getRowCount() {
                return rows.length;
            }

            @Override
            public int getColumnCount() {
                return COLUMNS.length;
            }

            @Override
            public String getColumnName(int columnIndex) throws TableDataException {
                if (columnIndex < 0 || columnIndex >= COLUMNS.length) {
                    throw new TableDataException("No column " + columnIndex + ".");
                }
                return COLUMNS[columnIndex];
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) throws TableDataException {
                if (rowIndex < 0 || rowIndex >= rows.length || columnIndex < 0 || columnIndex >= COLUMNS.length) {
                    throw new TableDataException("No value at " + rowIndex + ", " + columnIndex + ".");
                }
                return rows[rowIndex][columnIndex];
            }

            @Override
            public void release() {
            }
        };
    }
}
