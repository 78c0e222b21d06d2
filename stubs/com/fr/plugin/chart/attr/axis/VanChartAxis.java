package com.fr.plugin.chart.attr.axis;

/**
 * Stand-in for the maker's VanChartAxis class.
 */
public class VanChartAxis {
}
