package com.fr.plugin.chart.treemap;

/**
 * Stand-in for the maker's VanChartTreeMapPlotGlyph class.
 */
public class VanChartTreeMapPlotGlyph {
}
