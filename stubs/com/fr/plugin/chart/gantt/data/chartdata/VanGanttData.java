package com.fr.plugin.chart.gantt.data.chartdata;

/**
 * Stand-in for the maker's VanGanttData class.
 */
public class VanGanttData {
}
