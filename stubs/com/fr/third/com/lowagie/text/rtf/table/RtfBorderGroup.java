package com.fr.third.com.lowagie.text.rtf.table;

import java.awt.Color;

/**
 * Stand-in for the repackaged library's borders of an RTF cell, on iText's.
 */
public class RtfBorderGroup extends com.lowagie.text.rtf.table.RtfBorderGroup {

    public RtfBorderGroup() {
        super();
    }

    public RtfBorderGroup(int bordersToAdd, int borderStyle, float borderWidth, Color borderColor) {
        super(bordersToAdd, borderStyle, borderWidth, borderColor);
    }
}
