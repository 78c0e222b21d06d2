package com.fr.third.v2.lowagie.text.html.simpleparser;

/**
 * Stand-in for the repackaged PDF library's simple style sheet, on the real one.
 */
public class StyleSheet extends com.lowagie.text.html.simpleparser.StyleSheet {
}
