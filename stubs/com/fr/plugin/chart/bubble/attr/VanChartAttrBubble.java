package com.fr.plugin.chart.bubble.attr;

/**
 * Stand-in for the maker's VanChartAttrBubble class.
 */
public class VanChartAttrBubble {
}
