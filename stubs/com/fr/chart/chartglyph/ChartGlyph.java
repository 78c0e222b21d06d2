package com.fr.chart.chartglyph;

/**
 * Stand-in for the maker's ChartGlyph class.
 */
public class ChartGlyph {
}
