package com.fr.plugin.chart.map.data;

/**
 * Stand-in for the maker's VanChartCustomMapChartData class.
 */
public class VanChartCustomMapChartData {
}
