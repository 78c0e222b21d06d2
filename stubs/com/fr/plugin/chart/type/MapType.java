package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's kinds of map layer.
 */
public enum MapType {
    AREA("area"),
    POINT("point"),
    LINE("line"),
    CUSTOM("custom"),
    DRILL_CUSTOM("drillCustom");

    private final String type;

    MapType(String type) {
        this.type = type;
    }

    public String getStringType() {
        return type;
    }

    /** The constant of the text; unknown text gives the first constant. */
    public static MapType parse(String text) {
        for (MapType t : values()) {
            if (t.type.equals(text)) {
                return t;
            }
        }
        return values()[0];
    }

    /** The name the page knows the map type by. */
    public static String getMapTypeName(MapType type) {
        return type == null ? null : type.type;
    }
}
