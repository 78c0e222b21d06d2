package com.fr.plugin.chart;

/**
 * Stand-in for the maker's VanChartAttrHelper class.
 */
public class VanChartAttrHelper {
}
