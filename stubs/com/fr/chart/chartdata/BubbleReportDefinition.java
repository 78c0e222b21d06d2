package com.fr.chart.chartdata;

/**
 * Stand-in for the maker's cell data definition of a bubble chart: a list of bubble series.
 */
public class BubbleReportDefinition extends NormalReportDataDefinition {
}
