package com.fr.chart.chartdata;

/**
 * Stand-in for the maker's MeterChartData class.
 */
public class MeterChartData {
}
