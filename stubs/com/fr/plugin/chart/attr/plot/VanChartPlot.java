package com.fr.plugin.chart.attr.plot;

/**
 * Stand-in for the maker's VanChartPlot class.
 */
public class VanChartPlot {
}
