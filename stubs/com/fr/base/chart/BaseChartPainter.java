package com.fr.base.chart;

/**
 * Stand-in for the maker's painter that draws a chart collection.
 */
public interface BaseChartPainter {
}
