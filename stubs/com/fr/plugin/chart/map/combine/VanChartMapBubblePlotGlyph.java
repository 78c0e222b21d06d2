package com.fr.plugin.chart.map.combine;

import com.fr.plugin.chart.bubble.VanChartBubblePlotGlyph;

/**
 * Stand-in for the maker's point layer of a map drawn as bubbles.
 */
public class VanChartMapBubblePlotGlyph extends VanChartBubblePlotGlyph implements VanChartCombineMapPlotGlyphInterface {

    @Override
    public String getChartType() {
        return "bubbleMap";
    }
}
