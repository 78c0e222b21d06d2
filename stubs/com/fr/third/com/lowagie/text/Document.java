package com.fr.third.com.lowagie.text;

/**
 * Stand-in for the repackaged library's document, on iText's.
 */
public class Document extends com.lowagie.text.Document {

    public Document() {
        super();
    }
}
