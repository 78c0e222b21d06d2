package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's gradient kinds of a chart fill.
 */
public enum GradientType {
    NONE("none"),
    AUTO("auto"),
    CUSTOM("custom");

    private final String type;

    GradientType(String type) {
        this.type = type;
    }

    /** The constant of the text; unknown text gives the first constant. */
    public static GradientType parse(String text) {
        for (GradientType t : values()) {
            if (t.type.equals(text)) {
                return t;
            }
        }
        return values()[0];
    }

    /** The type's text, as the page reads it. */
    public String getStringValue() {
        return type;
    }
}
