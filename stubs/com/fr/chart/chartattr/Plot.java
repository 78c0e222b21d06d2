package com.fr.chart.chartattr;

/**
 * Stand-in for the maker's Plot class.
 */
public class Plot {
}
