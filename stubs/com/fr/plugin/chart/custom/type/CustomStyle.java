package com.fr.plugin.chart.custom.type;

/**
 * Stand-in for the maker's CustomStyle enum.
 */
public enum CustomStyle {
    ;
}
