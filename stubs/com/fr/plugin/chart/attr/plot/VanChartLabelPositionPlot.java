package com.fr.plugin.chart.attr.plot;

/**
 * Stand-in for the maker's VanChartLabelPositionPlot interface.
 */
public interface VanChartLabelPositionPlot {
}
