package com.fr.plugin.chart.area;

/**
 * Stand-in for the maker's VanChartAreaPlot class.
 */
public class VanChartAreaPlot {
}
