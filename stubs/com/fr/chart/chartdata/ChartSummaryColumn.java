package com.fr.chart.chartdata;

/**
 * Stand-in for the maker's ChartSummaryColumn class.
 */
public class ChartSummaryColumn {
}
