package com.fr.chart.charttypes;

/**
 * Stand-in for the maker's ChartTypeManager class.
 */
public class ChartTypeManager {
}
