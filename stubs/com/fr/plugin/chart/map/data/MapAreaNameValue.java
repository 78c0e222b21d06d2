package com.fr.plugin.chart.map.data;

/**
 * Stand-in for the maker's MapAreaNameValue class.
 */
public class MapAreaNameValue {
}
