package com.fr.third.com.lowagie.text.pdf;

/**
 * Stand-in for the repackaged PDF library's Graphics2D that draws into a PDF page. The real
 * library's class can't be extended (its constructor is package-private), so this is the type
 * only; its hyperlink hint is the real library's.
 */
public abstract class PdfGraphics2D extends java.awt.Graphics2D {

    /**
     * The rendering hint that makes what is drawn next a link to the URL given as its value.
     */
    public static class HyperLinkKey extends com.lowagie.text.pdf.PdfGraphics2D.HyperLinkKey {

        protected HyperLinkKey(int key) {
            super(key);
        }
    }
}
