package com.fr.plugin.chart.custom;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.CombinedChartData;
import com.fr.plugin.chart.custom.type.CustomPlotType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's data of a combined chart: the data of each sub-plot type.
 */
public class CustomChartData extends CombinedChartData {

    private final Map<CustomPlotType, ChartData> chartDataMap = new LinkedHashMap<CustomPlotType, ChartData>();

    public Map<CustomPlotType, ChartData> getChartDataMap() {
        return chartDataMap;
    }

    /** The first sub-plot's data gives the categories. */
    @Override
    protected ChartData categoryData() {
        for (ChartData data : chartDataMap.values()) {
            if (data != null) {
                return data;
            }
        }
        return null;
    }
}
