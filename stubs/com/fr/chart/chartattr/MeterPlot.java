package com.fr.chart.chartattr;

/**
 * Stand-in for the maker's MeterPlot class.
 */
public class MeterPlot {
}
