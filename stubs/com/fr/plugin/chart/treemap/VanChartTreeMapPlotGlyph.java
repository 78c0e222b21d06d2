package com.fr.plugin.chart.treemap;

/**
 * Stand-in for the maker's drawn tree map (named here only as a kind that cannot be sorted).
 */
public class VanChartTreeMapPlotGlyph {
}
