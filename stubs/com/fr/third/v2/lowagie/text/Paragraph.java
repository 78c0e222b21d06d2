package com.fr.third.v2.lowagie.text;

import java.util.HashMap;

/**
 * Stand-in for the repackaged PDF library's paragraph, on the real one; it also holds the block's
 * CSS background and its HTML style attributes.
 */
public class Paragraph extends com.lowagie.text.Paragraph implements Element {

    private String background;

    private HashMap attributes = new HashMap();

    public Paragraph() {
        super();
    }

    public String getBackground() {
        return background;
    }

    public HashMap getAttributes() {
        return attributes;
    }
}
