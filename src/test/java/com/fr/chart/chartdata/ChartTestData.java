/*
 * Test helpers for chart data definitions. model turns arrays into a read-only DataModel whose
 * first array names the columns. Sum is a DataFunction that totals numeric inputs; the chart data
 * and conversion tests use it as the summary function of chart columns.
 */
package com.fr.chart.chartdata;

import com.fr.data.util.function.DataFunction;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;

/** Table data and a summing function for the chart data tests. */
public final class ChartTestData {

    private ChartTestData() {
    }

    /** Table data held in arrays: the first row names the columns. */
    public static DataModel model(final Object[]... rows) {
        return new DataModel() {
            public int getRowCount() {
                // The header array is not counted, so three arrays give two data rows. At least
                // the header array must be passed.
                return rows.length - 1;
            }

            public int getColumnCount() {
                return rows[0].length;
            }

            public String getColumnName(int column) {
                return (String) rows[0][column];
            }

            public Object getValueAt(int row, int column) throws TableDataException {
                // A column index out of range gives a TableDataException instead of an array index
                // error.
                if (column < 0 || column >= rows[0].length) {
                    throw new TableDataException("no column " + column);
                }
                // Model row 0 is array 1, which skips the header.
                return rows[row + 1][column];
            }

            public void release() {
            }
        };
    }

    /** Sums the numbers it is given. */
    public static class Sum implements DataFunction {
        private double sum;

        public void addData(Object value) {
            // A value that is not a Number adds 0, so a text cell leaves the total unchanged.
            sum += value instanceof Number ? ((Number) value).doubleValue() : 0;
        }

        public Object getResult() {
            // The total is returned boxed as a Double.
            return sum;
        }

        public void reset() {
            sum = 0;
        }

        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
