package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's layouts of a structure chart.
 */
public enum StructureType {
    VERTICAL("vertical"),
    HORIZONTAL("horizontal"),
    RADIAL("radial");

    private final String type;

    StructureType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** The constant of the text; unknown text gives the first constant. */
    public static StructureType parse(String text) {
        for (StructureType t : values()) {
            if (t.type.equals(text)) {
                return t;
            }
        }
        return values()[0];
    }
}
