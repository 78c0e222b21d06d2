package com.fr.chartx.data;

/**
 * Stand-in for the maker's DrillMapChartDataDefinition class.
 */
public class DrillMapChartDataDefinition {
}
