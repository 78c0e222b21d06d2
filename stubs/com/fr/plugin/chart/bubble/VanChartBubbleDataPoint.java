package com.fr.plugin.chart.bubble;

/**
 * Stand-in for the maker's VanChartBubbleDataPoint class.
 */
public class VanChartBubbleDataPoint {
}
