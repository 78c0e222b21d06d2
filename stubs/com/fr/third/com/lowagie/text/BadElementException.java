package com.fr.third.com.lowagie.text;

/**
 * Stand-in for the repackaged library's error of an element that cannot be used, on iText's.
 */
public class BadElementException extends com.lowagie.text.BadElementException {

    public BadElementException(Exception cause) {
        super(cause);
    }
}
