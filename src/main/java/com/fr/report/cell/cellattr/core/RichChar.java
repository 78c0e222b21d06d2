package com.fr.report.cell.cellattr.core;

import com.fr.base.Style;

/**
 * A run of rich text: its text and the style it is drawn in.
 */
public class RichChar {

    private String text;
    private Style style;

    public RichChar(String text, Style style) {
        this.text = text;
        this.style = style;
    }

    public String getText() {
        return text;
    }

    public Style getStyle() {
        return style;
    }

    @Override
    public String toString() {
        // Only the text, without the style, so RichText.toString gives plain text.
        return text;
    }
}
