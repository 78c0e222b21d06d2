package com.fr.chart.chartattr;

/**
 * Stand-in for the maker's MapPlot class.
 */
public class MapPlot {
}
