package com.fr.third.v2.lowagie.text;

/**
 * Stand-in for the repackaged PDF library's element interface; it is the real one's interface.
 */
public interface Element extends com.lowagie.text.Element {
}
