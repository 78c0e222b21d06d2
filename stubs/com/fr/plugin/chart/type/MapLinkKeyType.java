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

    /** The constant of the text; unknown text gives the first constant. */
    public static MapLinkKeyType parse(String text) {
        for (MapLinkKeyType t : values()) {
            if (t.type.equals(text)) {
                return t;
            }
        }
        return values()[0];
    }
}
