package com.fr.plugin.chart.custom.type;

/**
 * Stand-in for the maker's CustomPlotType enum.
 */
public enum CustomPlotType {
    ;
}
