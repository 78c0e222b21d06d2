package com.fr.third.v2.lowagie.text;

/**
 * Stand-in for the repackaged PDF library's document exception, on the real one.
 */
public class DocumentException extends com.lowagie.text.DocumentException {

    public DocumentException(Exception ex) {
        super(ex);
    }
}
