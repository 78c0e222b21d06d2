package com.fr.plugin.chart.column;

/**
 * Stand-in for the maker's ColumnIndependentVanChart class.
 */
public class ColumnIndependentVanChart {
}
