package com.fr.plugin.chart.map.server;

/**
 * Stand-in for the maker's CompatibleGeoJSONTreeHelper class.
 */
public class CompatibleGeoJSONTreeHelper {
}
