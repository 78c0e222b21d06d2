package com.fr.plugin.chart.gantt;

/**
 * Stand-in for the maker's drawn gantt chart (named here only as a kind that cannot be sorted).
 */
public class VanChartGanttPlotGlyph {
}
