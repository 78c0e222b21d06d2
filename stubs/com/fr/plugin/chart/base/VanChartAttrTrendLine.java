package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's VanChartAttrTrendLine class.
 */
public class VanChartAttrTrendLine {
}
