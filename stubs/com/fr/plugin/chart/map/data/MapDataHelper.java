package com.fr.plugin.chart.map.data;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.chart.chartdata.TopDefinition;
import com.fr.script.Calculator;

/**
 * Stand-in for the maker's map data helpers.
 */
public class MapDataHelper {

    /** The key of a map item: its area and coordinates joined. */
    public static String getMapDataKey(Object areaName, Object longitude, Object latitude, Object endAreaName,
                                       Object endLongitude, Object endLatitude) {
        return areaName + "_" + longitude + "_" + latitude + "_" + endAreaName + "_" + endLongitude + "_" + endLatitude;
    }

    /** The map chart data the definition makes, or null when it makes none. */
    public static VanChartMapChartData executeDataMap(TopDefinitionProvider definition, Calculator calculator,
                                                      DataProcessor processor) {
        if (!(definition instanceof TopDefinition)) {
            return null;
        }
        ChartData data = ((TopDefinition) definition).calcu4ChartData(calculator, processor);
        return data instanceof VanChartMapChartData ? (VanChartMapChartData) data : null;
    }
}
