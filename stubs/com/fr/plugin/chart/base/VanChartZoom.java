package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's VanChartZoom class.
 */
public class VanChartZoom {
}
