package com.fr.base.chart.result;

/**
 * Stand-in for the maker's WebChartType enum.
 */
public enum WebChartType {
    ;
}
