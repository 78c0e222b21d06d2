package com.fr.chart.chartglyph;

/**
 * Stand-in for the maker's ConditionAttr class.
 */
public class ConditionAttr {
}
