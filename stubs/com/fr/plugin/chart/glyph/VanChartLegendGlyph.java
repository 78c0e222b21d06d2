package com.fr.plugin.chart.glyph;

/**
 * Stand-in for the maker's VanChartLegendGlyph class.
 */
public class VanChartLegendGlyph {
}
