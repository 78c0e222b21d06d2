package com.fr.chart.chartdata;

/**
 * Stand-in for the maker's ReportDataDefinition class.
 */
public class ReportDataDefinition {
}
