package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's ZoomLevel enum.
 */
public enum ZoomLevel {
    ;
}
