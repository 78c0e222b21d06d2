package com.fr.chart.chartglyph;

/**
 * Stand-in for the maker's PlotGlyph class.
 */
public class PlotGlyph {
}
