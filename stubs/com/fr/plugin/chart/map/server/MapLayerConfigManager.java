package com.fr.plugin.chart.map.server;

/**
 * Stand-in for the maker's MapLayerConfigManager class.
 */
public class MapLayerConfigManager {
}
