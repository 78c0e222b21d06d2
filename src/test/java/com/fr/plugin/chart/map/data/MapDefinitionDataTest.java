/*
 * Checks that the two map data definitions build VanChartMapChartData from one small sales table.
 * The one-value definition groups rows by area and by series column and sums the value column. The
 * more-name definition makes one series for each summary column. The model has three rows: two
 * Jiangsu rows and one Tibet row, all in 2020. itemOf picks an area's entry out of a series list.
 * The second test shows that leaving the category column unset gives no series at all.
 */
package com.fr.plugin.chart.map.data;

import com.fr.base.chart.chartdata.model.NormalDataModel;
import com.fr.chart.chartdata.ChartSummaryColumn;
import com.fr.chart.chartdata.ChartTestData;
import com.fr.general.data.DataModel;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MapDefinitionDataTest {

    /**
     * Every row has the year 2020 and two rows share the area Jiangsu, so summing gives one series
     * with two areas: Jiangsu 1 + 4 = 5 and Tibet 2.
     */
    private static final DataModel SALES = ChartTestData.model(new Object[]{"area", "year", "sales"},
            new Object[]{"Jiangsu", "2020", 1}, new Object[]{"Tibet", "2020", 2}, new Object[]{"Jiangsu", "2020", 4});

    @Test
    public void areaValuesAreSummedPerSeries() {
        VanMapOneValueCDDefinition oneValue = new VanMapOneValueCDDefinition();
        oneValue.setCategoryName("area");
        oneValue.setSeriesColumnName("year");
        oneValue.setValueColumnName("sales");
        oneValue.setDataFunction(new ChartTestData.Sum());
        VanChartMapChartData data = (VanChartMapChartData) oneValue.createChartData(SALES, new NormalDataModel());
        assertEquals(Arrays.asList((Object) "2020"), data.getSeriesNameList());
        List items = data.getSeries("2020");
        // There are two items, not three, because the duplicate Jiangsu rows fold into one area
        // entry.
        assertEquals(2, items.size());
        assertTrue(items.contains(itemOf(items, "Jiangsu")));
        assertEquals(5.0, ((MapAreaNameValue) itemOf(items, "Jiangsu")).getValue());

        VanMapMoreNameCDDefinition moreName = new VanMapMoreNameCDDefinition();
        moreName.setCategoryName("area");
        moreName.setChartSummaryColumn(new ChartSummaryColumn[]{new ChartSummaryColumn("sales", "Sales", new ChartTestData.Sum())});
        // There is no series column here, so the summary column's display name "Sales" names the
        // series, and Tibet's single row gives 2.0.
        VanChartMapChartData moreData = (VanChartMapChartData) moreName.createChartData(SALES, new NormalDataModel());
        assertEquals(2.0, ((MapAreaNameValue) itemOf(moreData.getSeries("Sales"), "Tibet")).getValue());
    }

    @Test
    public void areaNamesWithoutACategoryColumnGiveNoData() {
        VanMapMoreNameCDDefinition moreName = new VanMapMoreNameCDDefinition();
        moreName.setChartSummaryColumn(new ChartSummaryColumn[]{new ChartSummaryColumn("sales", "Sales", new ChartTestData.Sum())});
        VanChartMapChartData data = (VanChartMapChartData) moreName.createChartData(SALES, new NormalDataModel());
        assertTrue(data.getSeriesNameList().isEmpty());
    }

    /**
     * Linear search by area name that returns null when no entry matches, so the contains check
     * above fails instead of throwing; each item is cast to MapAreaNameValue.
     */
    private static Object itemOf(List items, String area) {
        for (Object item : items) {
            if (area.equals(((MapAreaNameValue) item).getAreaName())) {
                return item;
            }
        }
        return null;
    }
}
