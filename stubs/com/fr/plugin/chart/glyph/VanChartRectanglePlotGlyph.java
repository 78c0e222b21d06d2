package com.fr.plugin.chart.glyph;

/**
 * Stand-in for the maker's VanChartRectanglePlotGlyph class.
 */
public class VanChartRectanglePlotGlyph {
}
