package com.fr.chart.chartdata;

/**
 * Stand-in for the maker's BubbleChartData class.
 */
public class BubbleChartData {
}
