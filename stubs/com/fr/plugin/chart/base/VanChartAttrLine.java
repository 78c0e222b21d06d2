package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's VanChartAttrLine class.
 */
public class VanChartAttrLine {
}
