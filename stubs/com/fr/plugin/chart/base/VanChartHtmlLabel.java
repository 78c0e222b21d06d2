package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's VanChartHtmlLabel class.
 */
public class VanChartHtmlLabel {
}
