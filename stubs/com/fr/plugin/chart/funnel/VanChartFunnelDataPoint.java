package com.fr.plugin.chart.funnel;

/**
 * Stand-in for the maker's VanChartFunnelDataPoint class.
 */
public class VanChartFunnelDataPoint {
}
