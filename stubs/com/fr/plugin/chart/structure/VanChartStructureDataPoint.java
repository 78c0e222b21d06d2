package com.fr.plugin.chart.structure;

/**
 * Stand-in for the maker's VanChartStructureDataPoint class.
 */
public class VanChartStructureDataPoint {
}
