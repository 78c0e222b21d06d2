package com.fr.plugin.chart.attr;

/**
 * Stand-in for the maker's VanChartLegend class.
 */
public class VanChartLegend {
}
