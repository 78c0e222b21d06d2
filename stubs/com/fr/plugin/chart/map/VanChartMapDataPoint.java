package com.fr.plugin.chart.map;

/**
 * Stand-in for the maker's VanChartMapDataPoint class.
 */
public class VanChartMapDataPoint {
}
