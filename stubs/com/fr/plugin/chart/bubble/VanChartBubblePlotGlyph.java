package com.fr.plugin.chart.bubble;

/**
 * Stand-in for the maker's VanChartBubblePlotGlyph class.
 */
public class VanChartBubblePlotGlyph {
}
