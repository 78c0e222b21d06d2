package com.fr.plugin.chart;

import com.fr.plugin.chart.axis.type.AxisPlotType;

/**
 * Stand-in for the maker's pairing of an axis kind with the index of its axis pane.
 */
public class AxisPlotTypeWithIndex implements java.io.Serializable {

    private final AxisPlotType axisPlotType;
    private final int index;

    public AxisPlotTypeWithIndex(AxisPlotType axisPlotType, int index) {
        this.axisPlotType = axisPlotType;
        this.index = index;
    }
}
