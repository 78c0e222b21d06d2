package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's kinds of the newer chart plots.
 */
public enum VanChartPlotType {
    NORMAL("normal"),
    STACK("stack"),
    STACK_BY_PERCENT("stackByPercent"),
    CUSTOM("custom");

    private final String type;

    VanChartPlotType(String type) {
        this.type = type;
    }
}
