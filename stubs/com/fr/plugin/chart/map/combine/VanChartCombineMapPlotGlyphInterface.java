package com.fr.plugin.chart.map.combine;

import com.fr.plugin.chart.glyph.VanChartDataSeries;

/**
 * Stand-in for the maker's point layer glyph of a combined map.
 */
public interface VanChartCombineMapPlotGlyphInterface {

    void addSeries(VanChartDataSeries series);
}
