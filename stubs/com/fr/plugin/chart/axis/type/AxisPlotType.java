package com.fr.plugin.chart.axis.type;

/**
 * Stand-in for the maker's AxisPlotType enum.
 */
public enum AxisPlotType {
    ;
}
