package com.fr.chart.chartdata;

/**
 * Stand-in for the maker's BubbleReportDefinition class.
 */
public class BubbleReportDefinition {
}
