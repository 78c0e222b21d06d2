package com.fr.chart.chartglyph;

/**
 * Stand-in for the maker's TitleGlyph class.
 */
public class TitleGlyph {
}
