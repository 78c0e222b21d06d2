package com.fr.plugin.chart.scatter;

/**
 * Stand-in for the maker's VanChartScatterPlotGlyph class.
 */
public class VanChartScatterPlotGlyph {
}
