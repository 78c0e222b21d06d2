package com.fr.report.cell.cellattr.core;

import com.fr.base.Painter;
import com.fr.base.Style;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the maker's cell helpers.
 */
public final class CellUtils {

    private CellUtils() {
    }

    /**
     * The cell value drawn as an image of the size: a picture scaled to it, a painter painted
     * into it; anything else leaves it blank.
     */
    public static Image value2Image(Object value, int resolution, Style style, int width, int height) {
        BufferedImage image = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            if (value instanceof Image) {
                g.drawImage((Image) value, 0, 0, width, height, null);
            } else if (value instanceof Painter) {
                ((Painter) value).paint(g, width, height, resolution, style);
            }
        } finally {
            g.dispose();
        }
        return image;
    }
}
