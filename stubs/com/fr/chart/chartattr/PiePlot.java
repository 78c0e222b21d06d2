package com.fr.chart.chartattr;

/**
 * Stand-in for the maker's PiePlot class.
 */
public class PiePlot {
}
