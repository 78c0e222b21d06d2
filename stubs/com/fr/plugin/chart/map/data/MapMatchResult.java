package com.fr.plugin.chart.map.data;

/**
 * Stand-in for the maker's MapMatchResult class.
 */
public class MapMatchResult {
}
