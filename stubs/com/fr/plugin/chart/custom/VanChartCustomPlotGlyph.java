package com.fr.plugin.chart.custom;

/**
 * Stand-in for the maker's VanChartCustomPlotGlyph class.
 */
public class VanChartCustomPlotGlyph {
}
