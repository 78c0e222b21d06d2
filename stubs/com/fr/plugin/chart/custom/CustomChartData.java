package com.fr.plugin.chart.custom;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.plugin.chart.custom.type.CustomPlotType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's data of a combined chart: the data of each sub-plot type.
 */
public class CustomChartData implements ChartData, java.io.Serializable {

    private final Map<CustomPlotType, ChartData> chartDataMap = new LinkedHashMap<CustomPlotType, ChartData>();

    public Map<CustomPlotType, ChartData> getChartDataMap() {
        return chartDataMap;
    }

    private ChartData first() {
        for (ChartData data : chartDataMap.values()) {
            if (data != null) {
                return data;
            }
        }
        return null;
    }

    /** The categories are those of the first sub-plot's data. */
    @Override
    public int getCategoryLabelCount() {
        ChartData data = first();
        return data == null ? 0 : data.getCategoryLabelCount();
    }

    @Override
    public Object getCategoryOriginalLabel(int index) {
        return first().getCategoryOriginalLabel(index);
    }

    @Override
    public Object getCategoryPresentLabel(int index) {
        return first().getCategoryPresentLabel(index);
    }
}
