package com.fr.chart.chartdata;

/**
 * Stand-in for the maker's NormalReportDataDefinition class.
 */
public class NormalReportDataDefinition {
}
