/*
 * Checks how older chart data definitions turn table or cell data into chart data. Table data
 * comes from ChartTestData.model, whose first row holds the column names. Each definition's
 * createChartData result is cast to the chart data class it yields and read back per category and
 * series. The tests cover a gauge built from table columns, including a name column that does not
 * exist, values summed per category across several value columns, and a gauge built from arrays of
 * cell values with no target.
 */
package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.model.NormalDataModel;
import com.fr.general.FArray;
import com.fr.general.data.DataModel;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ChartDefinitionDataTest {

    @Test
    public void gaugeTableDataGivesNameValueAndTargetPerItem() {
        DataModel data = ChartTestData.model(new Object[]{"name", "value", "target"},
                new Object[]{"A", 10, 20}, new Object[]{"B", 30, 40});
        MeterTableDefinition definition = new MeterTableDefinition();
        definition.setName("name");
        definition.setValue("value");
        definition.setTargetValue("target");
        // Two data rows give two gauge items in row order, so index 1 is B with value 30 and
        // target 40.
        MeterChartData chartData = (MeterChartData) definition.createChartData(data, new NormalDataModel());
        assertEquals(2, chartData.getCategoryLabelCount());
        assertEquals("B", chartData.getCategoryPresentLabel(1));
        assertEquals(30, chartData.getValue(1).intValue());
        assertEquals(40, chartData.getTarget(1).intValue());

        // without a name column only the last row is taken, under an empty name
        definition.setName("no such column");
        // The same definition is reused with only the name column changed. The value 30 belongs to
        // row B, the last data row.
        MeterChartData lastRow = (MeterChartData) definition.createChartData(data, new NormalDataModel());
        assertEquals(1, lastRow.getCategoryLabelCount());
        assertEquals("", lastRow.getCategoryPresentLabel(0));
        assertEquals(30, lastRow.getValue(0).intValue());
    }

    @Test
    public void severalValueColumnsAreSummedPerCategory() {
        DataModel data = ChartTestData.model(new Object[]{"region", "sales", "cost"},
                new Object[]{"East", 1, 10}, new Object[]{"West", 2, 20}, new Object[]{"East", 3, 30});
        // The first summary column has no custom name and keeps its column name as series label.
        // The second is shown as Cost.
        MoreNameCDDefinition definition = new MoreNameCDDefinition(null, "region", new ChartSummaryColumn[]{
                new ChartSummaryColumn("sales", null, new ChartTestData.Sum()), new ChartSummaryColumn("cost", "Cost", new ChartTestData.Sum())});
        // Rows with the same region fold into one category in first-seen order, so East sums sales
        // 1 + 3 = 4. West's cost comes from its single row, 20.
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
        // A cell definition needs no table data, so null is passed. Names and values pair up by
        // array position.
        MeterChartData chartData = (MeterChartData) definition.createChartData(null);
        assertEquals(2, chartData.getCategoryLabelCount());
        assertEquals(6, chartData.getValue(1).intValue());
        // a missing target gives no target
        assertNull(chartData.getTarget(0));
    }
}
