package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's VanChartTools class.
 */
public class VanChartTools {
}
