package com.fr.third.com.lowagie.text.html.simpleparser;

/**
 * Stand-in for the repackaged library's HTML style sheet, on iText's.
 */
public class StyleSheet extends com.lowagie.text.html.simpleparser.StyleSheet {

    public StyleSheet() {
        super();
    }
}
