package com.fr.third.com.lowagie.text.rtf.headerfooter;

/**
 * Stand-in for the repackaged library's RTF header or footer, on iText's.
 */
public class RtfHeaderFooter extends com.lowagie.text.rtf.headerfooter.RtfHeaderFooter {

    public RtfHeaderFooter(com.lowagie.text.Element element) {
        super(element);
    }
}
