package com.fr.plugin.chart.area;

import com.fr.plugin.chart.type.VanChartPlotType;
import com.fr.plugin.chart.vanchart.VanChart;

/**
 * Stand-in for the maker's registry of the area chart kinds: one chart per sub-type
 * (normal, stacked, percent stacked, custom).
 */
public class AreaIndependentVanChart {

    public static final VanChart[] AreaVanChartTypes = new VanChart[]{
            new VanChart(new VanChartAreaPlot(VanChartPlotType.NORMAL)),
            new VanChart(new VanChartAreaPlot(VanChartPlotType.STACK)),
            new VanChart(new VanChartAreaPlot(VanChartPlotType.STACK_BY_PERCENT)),
            new VanChart(new VanChartAreaPlot(VanChartPlotType.CUSTOM))
    };
}
