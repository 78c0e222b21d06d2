package com.fr.plugin.chart.map.combine;

/**
 * Stand-in for the maker's VanChartMapBubblePlotGlyph class.
 */
public class VanChartMapBubblePlotGlyph {
}
