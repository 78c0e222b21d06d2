package com.fr.third.v2.lowagie.text;

import com.fr.third.v2.lowagie.text.html.simpleparser.HTMLWorker;

/**
 * Stand-in for the repackaged PDF library's font, on the real one.
 */
public class Font extends com.lowagie.text.Font {

    public Font(com.lowagie.text.Font other) {
        super(other);
    }

    /**
     * The family name of the font; where the font names none, the parser's default font.
     */
    public String getFontName() {
        String defaultName = HTMLWorker.getDefaultFontName();
        if (getFamily() == UNDEFINED && getBaseFont() == null && defaultName != null) {
            return defaultName;
        }
        return getFamilyname();
    }
}
