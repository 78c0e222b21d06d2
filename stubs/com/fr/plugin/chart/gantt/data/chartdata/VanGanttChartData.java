package com.fr.plugin.chart.gantt.data.chartdata;

/**
 * Stand-in for the maker's VanGanttChartData class.
 */
public class VanGanttChartData {
}
