package com.fr.chart.base;

/**
 * Stand-in for the maker's DrillMapTools class.
 */
public class DrillMapTools {
}
