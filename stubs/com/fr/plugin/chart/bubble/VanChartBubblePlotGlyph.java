package com.fr.plugin.chart.bubble;

import com.fr.plugin.chart.scatter.VanChartScatterPlotGlyph;

/**
 * Stand-in for the maker's drawn bubble plot; force bubbles are laid out without axes.
 */
public class VanChartBubblePlotGlyph extends VanChartScatterPlotGlyph {

    private boolean forceBubble;

    @Override
    public String getChartType() {
        return forceBubble ? "forceBubble" : "bubble";
    }

    public void setForceBubble(boolean forceBubble) {
        this.forceBubble = forceBubble;
    }
}
