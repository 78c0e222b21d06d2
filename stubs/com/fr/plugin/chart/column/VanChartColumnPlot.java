package com.fr.plugin.chart.column;

/**
 * Stand-in for the maker's VanChartColumnPlot class.
 */
public class VanChartColumnPlot {
}
