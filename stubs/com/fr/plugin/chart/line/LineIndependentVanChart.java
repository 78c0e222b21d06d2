package com.fr.plugin.chart.line;

/**
 * Stand-in for the maker's LineIndependentVanChart class.
 */
public class LineIndependentVanChart {
}
