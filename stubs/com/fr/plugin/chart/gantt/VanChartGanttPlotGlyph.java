package com.fr.plugin.chart.gantt;

/**
 * Stand-in for the maker's VanChartGanttPlotGlyph class.
 */
public class VanChartGanttPlotGlyph {
}
