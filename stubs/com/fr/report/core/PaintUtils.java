package com.fr.report.core;

import com.fr.base.Style;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the maker's cell painting helpers.
 */
public class PaintUtils {

    private PaintUtils() {
    }

    /**
     * Drawing HTML into an image is the report engine's HTML renderer, which this build does not
     * carry.
     */
    public static BufferedImage createHTMLContentBufferedImage(String html, Rectangle bounds, int x, int y, Style style) {
        throw new UnsupportedOperationException("No HTML renderer in this build.");
    }

    /** The height the cell needs at the width given: measuring cell content is the report engine's work. */
    public static com.fr.stable.unit.UNIT analyzeCellElementPreferredHeight(com.fr.report.cell.ResultCellElement cell,
                                                                          com.fr.stable.unit.FU width) {
        throw new UnsupportedOperationException("Measuring cells needs the report engine.");
    }
}
