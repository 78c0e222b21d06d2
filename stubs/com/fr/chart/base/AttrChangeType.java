package com.fr.chart.base;

/**
 * Stand-in for the maker's way charts switch: by button or by carousel.
 */
public enum AttrChangeType {
    BUTTON("button"),
    CAROUSEL("carousel");

    private final String type;

    AttrChangeType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** The type of the text; unknown text gives BUTTON. */
    public static AttrChangeType parse(String type) {
        for (AttrChangeType t : values()) {
            if (t.type.equals(type)) {
                return t;
            }
        }
        return BUTTON;
    }
}
