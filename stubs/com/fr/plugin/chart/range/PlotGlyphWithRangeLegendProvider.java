package com.fr.plugin.chart.range;

/**
 * Stand-in for the maker's PlotGlyphWithRangeLegendProvider interface.
 */
public interface PlotGlyphWithRangeLegendProvider {
}
