package com.fr.chart.chartglyph;

/**
 * Stand-in for the maker's CustomAttr class.
 */
public class CustomAttr {
}
