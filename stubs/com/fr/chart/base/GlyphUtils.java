package com.fr.chart.base;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;

/**
 * Stand-in for the maker's chart glyph helpers: text measured with the font's metrics.
 */
public class GlyphUtils {

    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    /** The size of the text in the attribute's font, ignoring rotation. */
    public static Dimension2D calculateTextDimensionWithNoRotation(String text, TextAttr attr, int resolution) {
        Font font = attr == null || attr.getFRFont() == null ? new Font("Dialog", Font.PLAIN, 12) : attr.getFRFont();
        final Rectangle2D bounds = font.getStringBounds(text == null ? "" : text, FRC);
        Dimension2D d = new Dimension2D() {
            private double w = bounds.getWidth();
            private double h = bounds.getHeight();

            @Override
            public double getWidth() {
                return w;
            }

            @Override
            public double getHeight() {
                return h;
            }

            @Override
            public void setSize(double width, double height) {
                w = width;
                h = height;
            }
        };
        return d;
    }
}
