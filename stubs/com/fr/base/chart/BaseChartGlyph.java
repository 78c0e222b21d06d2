package com.fr.base.chart;

/**
 * Stand-in for the maker's BaseChartGlyph class.
 */
public class BaseChartGlyph {
}
