package com.fr.plugin.chart.map.combine;

/**
 * Stand-in for the maker's VanChartCombineMapPlotGlyphInterface interface.
 */
public interface VanChartCombineMapPlotGlyphInterface {
}
