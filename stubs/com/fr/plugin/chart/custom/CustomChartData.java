package com.fr.plugin.chart.custom;

/**
 * Stand-in for the maker's CustomChartData class.
 */
public class CustomChartData {
}
