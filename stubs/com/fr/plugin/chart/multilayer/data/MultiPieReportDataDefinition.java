package com.fr.plugin.chart.multilayer.data;

/**
 * Stand-in for the maker's MultiPieReportDataDefinition class.
 */
public class MultiPieReportDataDefinition {
}
