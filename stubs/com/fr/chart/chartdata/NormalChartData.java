package com.fr.chart.chartdata;

/**
 * Stand-in for the maker's NormalChartData class.
 */
public class NormalChartData {
}
