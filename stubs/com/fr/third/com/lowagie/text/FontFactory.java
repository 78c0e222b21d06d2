package com.fr.third.com.lowagie.text;

/**
 * Stand-in for the repackaged library's font factory, on iText's (which cannot be extended).
 */
public final class FontFactory {

    private FontFactory() {
    }

    public static com.lowagie.text.Font getFont(String fontName, float size) {
        return com.lowagie.text.FontFactory.getFont(fontName, size);
    }
}
