package com.fr.third.com.lowagie.text;

/**
 * Stand-in for the repackaged library's page header or footer, on iText's. Callers hand an RTF
 * header/footer group wherever they hand a header or footer, so this one is iText's
 * RtfHeaderFooterGroup (itself an iText header/footer).
 */
public class HeaderFooter extends com.lowagie.text.rtf.headerfooter.RtfHeaderFooterGroup {

    public HeaderFooter() {
        super();
    }
}
