package com.fr.plugin.chart.wordcloud;

/**
 * Stand-in for the maker's VanChartWordCloudPlotGlyph class.
 */
public class VanChartWordCloudPlotGlyph {
}
