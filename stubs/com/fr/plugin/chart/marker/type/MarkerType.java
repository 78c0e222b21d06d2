package com.fr.plugin.chart.marker.type;

/**
 * Stand-in for the maker's kinds of point marker.
 */
public enum MarkerType {
    MARKER_NULL("null_marker"),
    MARKER_AUTO("auto"),
    MARKER_CIRCLE("circle"),
    MARKER_SQUARE("square"),
    MARKER_DIAMOND("diamond"),
    MARKER_TRIANGLE("triangle");

    private final String type;

    MarkerType(String type) {
        this.type = type;
    }

    public String toTypeString() {
        return type;
    }

    /** The marker of the text; unknown text gives MARKER_NULL. */
    public static MarkerType parse(String text) {
        for (MarkerType t : values()) {
            if (t.type.equals(text)) {
                return t;
            }
        }
        return MARKER_NULL;
    }
}
