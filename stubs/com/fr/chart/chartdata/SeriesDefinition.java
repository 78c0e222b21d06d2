package com.fr.chart.chartdata;

/**
 * Stand-in for the maker's SeriesDefinition class.
 */
public class SeriesDefinition {
}
