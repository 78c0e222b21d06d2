package com.fr.plugin.chart.custom.type;

/**
 * Stand-in for the maker's kinds of sub-plot of a combined (custom) chart.
 */
public enum CustomPlotType {
    COLUMN,
    LINE,
    AREA,
    STACK_COLUMN,
    STACK_AREA,
    SCATTER,
    BUBBLE,
    PIE,
    DIFFERENT_PIE,
    RING,
    POINTER_360,
    POINTER_180,
    SLOT,
    CUVETTE,
    RADAR,
    STACK_RADAR
}
