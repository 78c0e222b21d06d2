package com.fr.plugin.chart;

/**
 * Stand-in for the maker's AxisPlotTypeWithIndex class.
 */
public class AxisPlotTypeWithIndex {
}
