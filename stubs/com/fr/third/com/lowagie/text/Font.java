package com.fr.third.com.lowagie.text;

import java.awt.Color;

/**
 * Stand-in for the repackaged library's font, on iText's. Callers use an RTF font wherever they
 * use a font, so this one is iText's RtfFont (itself an iText font) and keeps a font name.
 */
public class Font extends com.lowagie.text.rtf.style.RtfFont {

    public Font(String fontName, float size, int style, Color color, int charset) {
        super(fontName, size, style, color, charset);
    }

    /**
     * A copy of the given font.
     */
    public Font(com.lowagie.text.Font font) {
        super(null, font);
    }
}
