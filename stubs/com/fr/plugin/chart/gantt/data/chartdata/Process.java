package com.fr.plugin.chart.gantt.data.chartdata;

/**
 * Stand-in for the maker's Process class.
 */
public class Process {
}
