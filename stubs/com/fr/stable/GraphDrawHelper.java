package com.fr.stable;

import java.awt.Graphics2D;

/**
 * Stand-in for the maker's text drawing helpers.
 */
public class GraphDrawHelper {

    private GraphDrawHelper() {
    }

    /**
     * Draws the text character by character at the widths the measure gives (scaled by scale), so
     * that the drawing matches the layout it was measured for.
     */
    public static void drawString(Graphics2D g, String text, double x, double y, FontMeasureAction measure, int scale) {
        if (text == null) {
            return;
        }
        double cx = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            g.drawString(String.valueOf(c), (float) cx, (float) y);
            cx += measure.charWidth(g.getFont(), c) * scale;
        }
    }
}
