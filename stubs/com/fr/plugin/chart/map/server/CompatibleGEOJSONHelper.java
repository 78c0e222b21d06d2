package com.fr.plugin.chart.map.server;

/**
 * Stand-in for the maker's CompatibleGEOJSONHelper class.
 */
public class CompatibleGEOJSONHelper {
}
