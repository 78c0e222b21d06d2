package com.fr.plugin.chart.scatter;

/**
 * Stand-in for the maker's VanChartScatterDataPoint class.
 */
public class VanChartScatterDataPoint {
}
