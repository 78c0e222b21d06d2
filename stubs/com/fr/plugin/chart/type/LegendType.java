package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's kinds of chart legend.
 */
public enum LegendType {
    ORDINARY("ordinary"),
    GRADUAL("gradual"),
    SECTION("section");

    private final String type;

    LegendType(String type) {
        this.type = type;
    }
}
