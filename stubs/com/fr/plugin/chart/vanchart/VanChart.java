package com.fr.plugin.chart.vanchart;

/**
 * Stand-in for the maker's VanChart class.
 */
public class VanChart {
}
