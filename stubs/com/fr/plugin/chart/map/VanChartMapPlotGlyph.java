package com.fr.plugin.chart.map;

/**
 * Stand-in for the maker's VanChartMapPlotGlyph class.
 */
public class VanChartMapPlotGlyph {
}
