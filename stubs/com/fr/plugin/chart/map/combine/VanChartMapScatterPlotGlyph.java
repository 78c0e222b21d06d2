package com.fr.plugin.chart.map.combine;

/**
 * Stand-in for the maker's VanChartMapScatterPlotGlyph class.
 */
public class VanChartMapScatterPlotGlyph {
}
