package com.fr.chart.chartattr;

/**
 * Stand-in for the maker's LinePlot class.
 */
public class LinePlot {
}
