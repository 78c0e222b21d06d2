package com.fr.chart.chartglyph;

/**
 * Stand-in for the maker's default condition of a combined (custom) old-style chart.
 */
public class CustomAttr extends ConditionAttr {
}
