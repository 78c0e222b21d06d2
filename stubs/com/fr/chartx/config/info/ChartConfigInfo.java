package com.fr.chartx.config.info;

/**
 * Stand-in for the maker's usage record of one chart.
 */
public class ChartConfigInfo {
}
