package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's kinds of marker of a point map.
 */
public enum MapMarkerType {
    DEFAULT("default"),
    COMMON("common"),
    BUBBLE("bubble"),
    IMAGE("image");

    private final String type;

    MapMarkerType(String type) {
        this.type = type;
    }

    /** The constant of the ordinal; an unknown ordinal gives the first constant. */
    public static MapMarkerType parseInt(int index) {
        return index >= 0 && index < values().length ? values()[index] : values()[0];
    }

    /** The marker type as the page reads it. */
    public String getJSONString() {
        return type;
    }
}
