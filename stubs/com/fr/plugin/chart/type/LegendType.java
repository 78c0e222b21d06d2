package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's LegendType enum.
 */
public enum LegendType {
    ;
}
