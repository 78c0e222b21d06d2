package com.fr.chart.chartglyph;

/**
 * Stand-in for the maker's drawn legend of a chart; no drawing engine.
 */
public abstract class LegendGlyph implements java.io.Serializable {
}
