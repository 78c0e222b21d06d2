package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's MapType enum.
 */
public enum MapType {
    ;
}
