package com.fr.third.com.lowagie.text.rtf.table;

/**
 * Stand-in for the repackaged library's borders of an RTF cell, on iText's.
 */
public class RtfBorderGroup extends com.lowagie.text.rtf.table.RtfBorderGroup {

    public RtfBorderGroup() {
        super();
    }
}
