package com.fr.plugin.chart.map.data;

/**
 * Stand-in for the maker's VanChartMapChartData class.
 */
public class VanChartMapChartData {
}
