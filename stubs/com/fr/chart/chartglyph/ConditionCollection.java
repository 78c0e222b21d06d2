package com.fr.chart.chartglyph;

/**
 * Stand-in for the maker's ConditionCollection class.
 */
public class ConditionCollection {
}
