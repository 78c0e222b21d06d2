package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's GradientType enum.
 */
public enum GradientType {
    ;
}
