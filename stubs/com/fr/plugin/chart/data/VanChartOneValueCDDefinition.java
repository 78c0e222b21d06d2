package com.fr.plugin.chart.data;

/**
 * Stand-in for the maker's VanChartOneValueCDDefinition class.
 */
public class VanChartOneValueCDDefinition {
}
