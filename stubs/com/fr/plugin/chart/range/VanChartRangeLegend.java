package com.fr.plugin.chart.range;

/**
 * Stand-in for the maker's VanChartRangeLegend class.
 */
public class VanChartRangeLegend {
}
