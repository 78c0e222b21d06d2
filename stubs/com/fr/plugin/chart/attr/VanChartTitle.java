package com.fr.plugin.chart.attr;

/**
 * Stand-in for the maker's VanChartTitle class.
 */
public class VanChartTitle {
}
