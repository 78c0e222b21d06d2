package com.fr.plugin.chart.line;

/**
 * Stand-in for the maker's VanChartLinePlot class.
 */
public class VanChartLinePlot {
}
