package com.fr.plugin.chart.attr.plot;

/**
 * Stand-in for the maker's VanChartRectanglePlot class.
 */
public class VanChartRectanglePlot {
}
