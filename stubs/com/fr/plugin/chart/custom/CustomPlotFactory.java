package com.fr.plugin.chart.custom;

/**
 * Stand-in for the maker's CustomPlotFactory class.
 */
public class CustomPlotFactory {
}
