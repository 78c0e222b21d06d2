package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's VanChartPlotType enum.
 */
public enum VanChartPlotType {
    ;
}
