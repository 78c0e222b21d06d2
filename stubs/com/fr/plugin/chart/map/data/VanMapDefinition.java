package com.fr.plugin.chart.map.data;

/**
 * Stand-in for the maker's VanMapDefinition class.
 */
public class VanMapDefinition {
}
