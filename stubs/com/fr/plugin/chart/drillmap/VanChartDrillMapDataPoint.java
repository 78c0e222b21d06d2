package com.fr.plugin.chart.drillmap;

/**
 * Stand-in for the maker's VanChartDrillMapDataPoint class.
 */
public class VanChartDrillMapDataPoint {
}
