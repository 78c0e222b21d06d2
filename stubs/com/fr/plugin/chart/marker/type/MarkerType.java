package com.fr.plugin.chart.marker.type;

/**
 * Stand-in for the maker's MarkerType enum.
 */
public enum MarkerType {
    ;
}
