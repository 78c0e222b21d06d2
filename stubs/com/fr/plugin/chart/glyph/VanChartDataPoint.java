package com.fr.plugin.chart.glyph;

/**
 * Stand-in for the maker's VanChartDataPoint class.
 */
public class VanChartDataPoint {
}
