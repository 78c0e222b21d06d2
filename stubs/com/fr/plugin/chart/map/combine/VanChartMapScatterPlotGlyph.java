package com.fr.plugin.chart.map.combine;

import com.fr.plugin.chart.scatter.VanChartScatterPlotGlyph;

/**
 * Stand-in for the maker's point layer of a map drawn as markers.
 */
public class VanChartMapScatterPlotGlyph extends VanChartScatterPlotGlyph implements VanChartCombineMapPlotGlyphInterface {

    @Override
    public String getChartType() {
        return "pointMap";
    }
}
