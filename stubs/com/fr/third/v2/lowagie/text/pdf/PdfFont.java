package com.fr.third.v2.lowagie.text.pdf;

import com.fr.third.v2.lowagie.text.Font;

import java.awt.font.FontRenderContext;

/**
 * Stand-in for the repackaged PDF library's font of a laid-out chunk: it measures text with the
 * matching AWT font.
 */
public class PdfFont {

    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private final Font oriFont;

    public PdfFont(Font oriFont) {
        this.oriFont = oriFont;
    }

    /**
     * The library font this one was made from.
     */
    public Font getOriFont() {
        return oriFont;
    }

    public java.awt.Font getAwtFont() {
        int style = java.awt.Font.PLAIN;
        int s = oriFont.getStyle();
        if (s != Font.UNDEFINED) {
            if ((s & Font.BOLD) != 0) {
                style |= java.awt.Font.BOLD;
            }
            if ((s & Font.ITALIC) != 0) {
                style |= java.awt.Font.ITALIC;
            }
        }
        float size = oriFont.getSize() > 0 ? oriFont.getSize() : Font.DEFAULTSIZE;
        return new java.awt.Font(oriFont.getFontName(), style, 1).deriveFont(size);
    }

    public float width(char c) {
        return width(String.valueOf(c));
    }

    public float width(String text) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        // This measures with AWT, whereas iText's PdfFont uses the BaseFont's own glyph widths.
        return (float) getAwtFont().getStringBounds(text, FRC).getWidth();
    }

    /**
     * The line height of the font: ascent, descent and leading.
     */
    public float height() {
        return getAwtFont().getLineMetrics("X", FRC).getHeight();
    }
}
