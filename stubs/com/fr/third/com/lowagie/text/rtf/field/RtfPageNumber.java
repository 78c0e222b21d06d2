package com.fr.third.com.lowagie.text.rtf.field;

/**
 * Stand-in for the repackaged library's RTF page number field, on iText's.
 */
public class RtfPageNumber extends com.lowagie.text.rtf.field.RtfPageNumber {

    public RtfPageNumber() {
        super();
    }
}
