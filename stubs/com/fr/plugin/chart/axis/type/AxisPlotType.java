package com.fr.plugin.chart.axis.type;

/**
 * Stand-in for the maker's kinds of axis a plot draws on.
 */
public enum AxisPlotType {
    NONE,
    RECTANGLE,
    POLAR,
    RADAR,
    GAUGE;

    /** True for the kinds whose sub-plots get an axis pane of their own in a combined chart. */
    public static boolean isDiffAxis(AxisPlotType type) {
        return type == POLAR || type == RADAR || type == GAUGE;
    }
}
