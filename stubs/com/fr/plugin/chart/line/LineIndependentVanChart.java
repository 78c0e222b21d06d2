package com.fr.plugin.chart.line;

import com.fr.plugin.chart.type.VanChartPlotType;
import com.fr.plugin.chart.vanchart.VanChart;

/**
 * Stand-in for the maker's registry of the line chart kinds: one chart per sub-type
 * (normal, stacked, percent stacked, custom).
 */
public class LineIndependentVanChart {

    public static final VanChart[] LineVanChartTypes = new VanChart[]{
            new VanChart(new VanChartLinePlot(VanChartPlotType.NORMAL)),
            new VanChart(new VanChartLinePlot(VanChartPlotType.STACK)),
            new VanChart(new VanChartLinePlot(VanChartPlotType.STACK_BY_PERCENT)),
            new VanChart(new VanChartLinePlot(VanChartPlotType.CUSTOM))
    };
}
