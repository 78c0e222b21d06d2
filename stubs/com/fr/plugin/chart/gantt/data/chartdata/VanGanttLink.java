package com.fr.plugin.chart.gantt.data.chartdata;

/**
 * Stand-in for the maker's VanGanttLink class.
 */
public class VanGanttLink {
}
