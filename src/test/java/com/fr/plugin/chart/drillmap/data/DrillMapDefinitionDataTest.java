/*
 * Checks that DrillMapDefinition.calcu4ChartData builds DrillMapChartData either from one
 * bottom-layer definition or, when from-bottom is turned off, from a list of per-layer
 * definitions. With no bottom definition set, the bottom data comes out null. The table and layer
 * helpers build each layer's VanMapOneValueCDDefinition over rows held in memory, with values
 * combined by ChartTestData.Sum.
 */
package com.fr.plugin.chart.drillmap.data;

import com.fr.base.TableData;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.base.chart.chartdata.model.NormalDataModel;
import com.fr.chart.chartdata.ChartTestData;
import com.fr.general.data.DataModel;
import com.fr.plugin.chart.map.data.VanMapOneValueCDDefinition;
import com.fr.script.Calculator;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class DrillMapDefinitionDataTest {

    /**
     * Table whose model is built by ChartTestData.model from the given rows; the tests pass the
     * column names as the first row.
     */
    private static TableData table(final Object[]... rows) {
        return new TableData() {
            public DataModel createDataModel(Calculator calculator) {
                return ChartTestData.model(rows);
            }
        };
    }

    /**
     * Maps the area, series and value columns to category, series and value, combining values with
     * a sum.
     */
    private static VanMapOneValueCDDefinition layer(TableData data) {
        VanMapOneValueCDDefinition definition = new VanMapOneValueCDDefinition();
        definition.setTableData(data);
        definition.setCategoryName("area");
        definition.setSeriesColumnName("series");
        definition.setValueColumnName("value");
        definition.setDataFunction(new ChartTestData.Sum());
        return definition;
    }

    @Test
    public void bottomDataOrEachLayerDataBecomesDrillMapData() {
        DrillMapDefinition definition = new DrillMapDefinition();
        definition.setBottomDataDefinition(layer(table(new Object[]{"area", "series", "value"},
                new Object[]{"Nanjing", "s", 3}, new Object[]{"Suzhou", "s", 4})));
        // The two areas in series s give that series two points in the bottom data.
        DrillMapChartData bottom = (DrillMapChartData) definition.calcu4ChartData(null, new NormalDataModel());
        assertEquals(2, bottom.getBottomChartData().getSeries("s").size());

        // Turning from-bottom off makes the definition use the list of layer definitions instead.
        definition.setFromBottomData(false);
        definition.setEachLayerDataDefinitionList(Arrays.<TopDefinitionProvider>asList(
                layer(table(new Object[]{"area", "series", "value"}, new Object[]{"China", "s", 7})),
                layer(table(new Object[]{"area", "series", "value"}, new Object[]{"Jiangsu", "s", 7}))));
        DrillMapChartData layers = (DrillMapChartData) definition.calcu4ChartData(null, new NormalDataModel());
        assertFalse(layers.isFromBottomData());
        assertEquals(2, layers.getEachLayerChartDataList().size());
        // Layer order is kept, so the second definition's first category label is Jiangsu.
        assertEquals("Jiangsu", layers.getEachLayerChartDataList().get(1).getCategoryOriginalLabel(0));
    }

    @Test
    public void noBottomDefinitionGivesNoBottomData() {
        // A new definition has no bottom definition, so the result's bottom data is null rather
        // than empty.
        DrillMapChartData data = (DrillMapChartData) new DrillMapDefinition().calcu4ChartData(null, new NormalDataModel());
        assertNull(data.getBottomChartData());
    }
}
