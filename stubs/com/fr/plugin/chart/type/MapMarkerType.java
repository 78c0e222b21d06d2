package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's MapMarkerType enum.
 */
public enum MapMarkerType {
    ;
}
