package com.fr.plugin.chart.wordcloud;

/**
 * Stand-in for the maker's drawn word cloud (named here only as a kind that cannot be sorted).
 */
public class VanChartWordCloudPlotGlyph {
}
