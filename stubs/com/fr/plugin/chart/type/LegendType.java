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

    public String getStringType() {
        return type;
    }

    public String getType() {
        return type;
    }

    /** The constant of the text; unknown text gives the first constant. */
    public static LegendType parse(String text) {
        for (LegendType t : values()) {
            if (t.type.equals(text)) {
                return t;
            }
        }
        return values()[0];
    }

    /** The constant of the ordinal; an unknown ordinal gives the first constant. */
    public static LegendType parseInt(int index) {
        return index >= 0 && index < values().length ? values()[index] : values()[0];
    }
}
