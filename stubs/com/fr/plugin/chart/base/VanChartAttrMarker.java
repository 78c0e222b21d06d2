package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's VanChartAttrMarker class.
 */
public class VanChartAttrMarker {
}
