package com.fr.chartx.data;

/**
 * Stand-in for the maker's CustomChartDataDefinition class.
 */
public class CustomChartDataDefinition {
}
