package com.fr.chart.chartdata;

/**
 * Stand-in for the maker's NormalTableDataDefinition class.
 */
public class NormalTableDataDefinition {
}
