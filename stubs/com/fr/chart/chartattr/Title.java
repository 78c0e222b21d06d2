package com.fr.chart.chartattr;

/**
 * Stand-in for the maker's Title class.
 */
public class Title {
}
