package com.fr.chart.chartdata;

/**
 * Stand-in for the maker's BubbleSeriesValue class.
 */
public class BubbleSeriesValue {
}
