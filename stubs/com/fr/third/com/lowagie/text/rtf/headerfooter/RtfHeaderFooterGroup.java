package com.fr.third.com.lowagie.text.rtf.headerfooter;

import com.fr.third.com.lowagie.text.HeaderFooter;

/**
 * Stand-in for the repackaged library's group of RTF headers or footers (first, left, right and
 * all pages), on iText's through this library's HeaderFooter.
 */
public class RtfHeaderFooterGroup extends HeaderFooter {

    public RtfHeaderFooterGroup() {
        super();
    }
}
