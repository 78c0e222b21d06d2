package com.fr.chart.chartdata;

/**
 * Stand-in for the maker's BubbleTableDefinition class.
 */
public class BubbleTableDefinition {
}
