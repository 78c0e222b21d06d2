package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.model.NormalDataModel;
import com.fr.data.util.function.DataFunction;
import com.fr.general.FArray;
import com.fr.general.data.DataModel;
import com.fr.general.data.TableDataException;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ChartDefinitionDataTest {

    /** Table data held in arrays: the first row names the columns. */
    static DataModel model(final Object[]... rows) {
        return new DataModel() {
            public int getRowCount() {
                return rows.length - 1;
            }

            public int getColumnCount() {
                return rows[0].length;
            }

            public String getColumnName(int column) {
                return (String) rows[0][column];
            }

            public Object getValueAt(int row, int column) throws TableDataException {
                if (column < 0 || column >= rows[0].length) {
                    throw new TableDataException("no column " + column);
                }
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
            sum += value instanceof Number ? ((Number) value).doubleValue() : 0;
        }

        public Object getResult() {
            return sum;
        }

        public void reset() {
            sum = 0;
        }

        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    @Test
    public void gaugeTableDataGivesNameValueAndTargetPerItem() {
        DataModel data = model(new Object[]{"name", "value", "target"},
                new Object[]{"A", 10, 20}, new Object[]{"B", 30, 40});
        MeterTableDefinition definition = new MeterTableDefinition();
        definition.setName("name");
        definition.setValue("value");
        definition.setTargetValue("target");
        MeterChartData chartData = (MeterChartData) definition.createChartData(data, new NormalDataModel());
        assertEquals(2, chartData.getCategoryLabelCount());
        assertEquals("B", chartData.getCategoryPresentLabel(1));
        assertEquals(30, chartData.getValue(1).intValue());
        assertEquals(40, chartData.getTarget(1).intValue());

        // without a name column only the last row is taken, under an empty name
        definition.setName("no such column");
        MeterChartData lastRow = (MeterChartData) definition.createChartData(data, new NormalDataModel());
        assertEquals(1, lastRow.getCategoryLabelCount());
        assertEquals("", lastRow.getCategoryPresentLabel(0));
        assertEquals(30, lastRow.getValue(0).intValue());
    }

    @Test
    public void severalValueColumnsAreSummedPerCategory() {
        DataModel data = model(new Object[]{"region", "sales", "cost"},
                new Object[]{"East", 1, 10}, new Object[]{"West", 2, 20}, new Object[]{"East", 3, 30});
        MoreNameCDDefinition definition = new MoreNameCDDefinition(null, "region", new ChartSummaryColumn[]{
                new ChartSummaryColumn("sales", null, new Sum()), new ChartSummaryColumn("cost", "Cost", new Sum())});
        NormalChartData chartData = (NormalChartData) definition.createChartData(data, new NormalDataModel());
        assertEquals(Arrays.asList("East", "West"), Arrays.asList(chartData.getCategoryOriginalLabel(0), chartData.getCategoryOriginalLabel(1)));
        assertEquals("sales", chartData.getSeriesPresentLabel(0));
        assertEquals("Cost", chartData.getSeriesPresentLabel(1));
        assertEquals(4, chartData.getValueAt(0, 0).intValue());
        assertEquals(20, chartData.getValueAt(1, 1).intValue());
    }

    @Test
    public void gaugeCellDataTakesEachArrayItem() {
        MeterReportDefinition definition = new MeterReportDefinition();
        definition.setName(new FArray<Object>(new Object[]{"A", "B"}));
        definition.setValue(new FArray<Object>(new Object[]{5, 6}));
        definition.setTarget(null);
        MeterChartData chartData = (MeterChartData) definition.createChartData(null);
        assertEquals(2, chartData.getCategoryLabelCount());
        assertEquals(6, chartData.getValue(1).intValue());
        // a missing target gives no target
        assertNull(chartData.getTarget(0));
    }
}
