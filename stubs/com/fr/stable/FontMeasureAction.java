package com.fr.stable;

import java.awt.Font;

/**
 * Stand-in for the maker's measure of text widths in a font.
 */
public interface FontMeasureAction {

    float charWidth(Font font, char c);
}
