package com.fr.plugin.chart.glyph;

/**
 * Stand-in for the maker's VanChartPlotGlyph class.
 */
public class VanChartPlotGlyph {
}
