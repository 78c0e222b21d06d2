package com.fr.third.v2.lowagie.text.html;

/**
 * Stand-in for the repackaged PDF library's HTML markup helpers, on the real ones.
 */
public class Markup extends com.lowagie.text.html.Markup {
}
