package com.fr.plugin.chart.structure.data;

/**
 * Stand-in for the maker's StructureChartData class.
 */
public class StructureChartData {
}
