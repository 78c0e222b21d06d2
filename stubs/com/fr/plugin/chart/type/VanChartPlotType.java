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

    public String getStringType() {
        return type;
    }

    public String getType() {
        return type;
    }

    /** The constant of the text; unknown text gives the first constant. */
    public static VanChartPlotType parse(String text) {
        for (VanChartPlotType t : values()) {
            if (t.type.equals(text)) {
                return t;
            }
        }
        return values()[0];
    }

    /** The constant of the ordinal; an unknown ordinal gives the first constant. */
    public static VanChartPlotType parseInt(int index) {
        return index >= 0 && index < values().length ? values()[index] : values()[0];
    }
}
