package com.fr.plugin.chart.map.data;

/**
 * Stand-in for the maker's VanMapTableDefinitionProvider interface.
 */
public interface VanMapTableDefinitionProvider {
}
