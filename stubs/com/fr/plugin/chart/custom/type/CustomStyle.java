package com.fr.plugin.chart.custom.type;

/**
 * Stand-in for the maker's styles of a combined chart.
 */
public enum CustomStyle {
    COMMON_COLUMN_LINE("column_line"),
    COMMON_COLUMN_AREA("column_area"),
    STACK_COLUMN_LINE("stack_column_line"),
    CUSTOM("custom");

    private final String style;

    CustomStyle(String style) {
        this.style = style;
    }

    public String getStyle() {
        return style;
    }

    /** The style of the text; unknown text gives COMMON_COLUMN_LINE. */
    public static CustomStyle parse(String text) {
        for (CustomStyle s : values()) {
            if (s.style.equals(text)) {
                return s;
            }
        }
        return COMMON_COLUMN_LINE;
    }
}
