package com.fr.plugin.chart.data;

/**
 * Stand-in for the maker's VanChartMoreNameCDDefinition class.
 */
public class VanChartMoreNameCDDefinition {
}
