package com.fr.plugin.chart.drillmap.data;

/**
 * Stand-in for the maker's DrillMapChartData class.
 */
public class DrillMapChartData {
}
