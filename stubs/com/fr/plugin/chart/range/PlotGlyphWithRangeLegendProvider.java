package com.fr.plugin.chart.range;

/**
 * Stand-in for the maker's plot glyph whose data sets a range legend's bounds.
 */
public interface PlotGlyphWithRangeLegendProvider {

    /** The least and greatest data values, starting from the given seeds: {min, max}. */
    double[] getRangeMinAndMaxValue(double min, double max);
}
