package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's line types of chart lines.
 */
public enum LineType {
    NONE("none"),
    SOLID("solid"),
    DASHED("dashed");

    private final String stringType;

    LineType(String stringType) {
        this.stringType = stringType;
    }

    public String getStringType() {
        return stringType;
    }

    /** The type of the text; unknown text gives SOLID. */
    public static LineType parse(String text) {
        for (LineType type : values()) {
            if (type.stringType.equals(text)) {
                return type;
            }
        }
        return SOLID;
    }

    /** The type of an old line style code: 0 none, 3, 7 and 8 dashed, others solid. */
    public static LineType convertLineType(int lineStyle) {
        switch (lineStyle) {
            case 0:
                return NONE;
            case 3:
            case 7:
            case 8:
                return DASHED;
            default:
                return SOLID;
        }
    }
}
