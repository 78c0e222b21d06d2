package com.fr.third.com.lowagie.text.rtf.style;

import com.fr.third.com.lowagie.text.Font;

import java.awt.Color;

/**
 * Stand-in for the repackaged library's RTF font, on iText's RtfFont (through this library's
 * Font, which is one).
 */
public class RtfFont extends Font {

    public RtfFont(String fontName, float size, int style, Color color, int charset) {
        super(fontName, size, style, color, charset);
    }
}
