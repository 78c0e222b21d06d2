package com.fr.plugin.chart.glyph;

/**
 * Stand-in for the maker's VanChartDataSeries class.
 */
public class VanChartDataSeries {
}
