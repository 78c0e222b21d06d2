package com.fr.plugin.chart.gantt.data;

/**
 * Stand-in for the maker's VanGanttDefinitionHelper class.
 */
public class VanGanttDefinitionHelper {
}
