package com.fr.plugin.chart.map.data;

/**
 * Stand-in for the maker's VanMapReportDefinition class.
 */
public class VanMapReportDefinition {
}
