package com.fr.plugin.chart.bubble;

import com.fr.plugin.chart.scatter.VanChartScatterDataPoint;

/**
 * Stand-in for the maker's data point of a bubble chart: x, y and its size; force bubbles are laid out freely.
 */
public class VanChartBubbleDataPoint extends VanChartScatterDataPoint {

    private boolean forceBubble;

    public void setForceBubble(boolean forceBubble) {
        this.forceBubble = forceBubble;
    }
}
