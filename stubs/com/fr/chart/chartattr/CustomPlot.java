package com.fr.chart.chartattr;

/**
 * Stand-in for the maker's CustomPlot class.
 */
public class CustomPlot {
}
