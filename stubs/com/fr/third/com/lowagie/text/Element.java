package com.fr.third.com.lowagie.text;

/**
 * Stand-in for the repackaged PDF/RTF library's element, on iText's.
 */
public interface Element extends com.lowagie.text.Element {
}
