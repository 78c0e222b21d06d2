package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's keys of a map'\''s hyperlink groups.
 */
public enum MapLinkKeyType {
    AREA("area"),
    POINT("point"),
    LINE("line"),
    DRILL_TOOLS("drillTools");

    private final String type;

    MapLinkKeyType(String type) {
        this.type = type;
    }

    public String getStringType() {
        return type;
    }

    public String getType() {
        return type;
    }

    /** The constant of the text; unknown text gives the first constant. */
    public static MapLinkKeyType parse(String text) {
        for (MapLinkKeyType t : values()) {
            if (t.type.equals(text)) {
                return t;
            }
        }
        return values()[0];
    }

    /** The constant of the ordinal; an unknown ordinal gives the first constant. */
    public static MapLinkKeyType parseInt(int index) {
        return index >= 0 && index < values().length ? values()[index] : values()[0];
    }
}
