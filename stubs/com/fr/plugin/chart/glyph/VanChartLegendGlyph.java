package com.fr.plugin.chart.glyph;

import com.fr.chart.chartglyph.LegendGlyph;

/**
 * Stand-in for the maker's legend of the newer charts; no drawing engine.
 */
public class VanChartLegendGlyph extends LegendGlyph {
}
