package com.fr.plugin.chart.map.data;

/**
 * Stand-in for the maker's MapDataHelper class.
 */
public class MapDataHelper {
}
