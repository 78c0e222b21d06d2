package com.fr.plugin.chart.range;

/**
 * Stand-in for the maker's VanChartRangeLegendGlyph class.
 */
public class VanChartRangeLegendGlyph {
}
