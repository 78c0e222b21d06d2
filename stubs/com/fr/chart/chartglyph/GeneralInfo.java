package com.fr.chart.chartglyph;

/**
 * Stand-in for the maker's GeneralInfo class.
 */
public class GeneralInfo {
}
