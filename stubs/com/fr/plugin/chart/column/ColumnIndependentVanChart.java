package com.fr.plugin.chart.column;

import com.fr.plugin.chart.type.VanChartPlotType;
import com.fr.plugin.chart.vanchart.VanChart;

/**
 * Stand-in for the maker's registry of the column chart kinds: one chart per sub-type
 * (normal, stacked, percent stacked, custom).
 */
public class ColumnIndependentVanChart {

    public static final VanChart[] ColumnVanChartTypes = new VanChart[]{
            new VanChart(new VanChartColumnPlot(VanChartPlotType.NORMAL)),
            new VanChart(new VanChartColumnPlot(VanChartPlotType.STACK)),
            new VanChart(new VanChartColumnPlot(VanChartPlotType.STACK_BY_PERCENT)),
            new VanChart(new VanChartColumnPlot(VanChartPlotType.CUSTOM))
    };
}
