package com.fr.web.core.utils;

import com.fr.base.background.ColorBackground;
import com.fr.general.Background;
import com.fr.stable.StableUtils;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Iterator;

/**
 * Stand-in for the maker's helpers of writing a report's page parts as HTML.
 */
public final class ReportHTMLWriterUtils {

    private ReportHTMLWriterUtils() {
    }

    /**
     * Gives the tag the background: a colour as its CSS colour, any other kind painted into an
     * image of the size, which the repository hands out.
     */
    public static void writeBackground(Tag tag, Background background, Dimension size, Repository repo) {
        if (background == null) {
            return;
        }
        if (background instanceof ColorBackground) {
            tag.css("background-color", StableUtils.javaColorToCSSColor(((ColorBackground) background).getColor()));
            return;
        }
        int width = Math.max(size.width, 1);
        int height = Math.max(size.height, 1);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            background.paint(g, new Rectangle(0, 0, width, height));
        } finally {
            g.dispose();
        }
        tag.css("background", "url(" + repo.checkoutObject(image, "png") + ") no-repeat");
    }

    /**
     * Writes the float elements (pictures, charts, text boxes placed over the cells) into the
     * tag; gives the width and height they span. Placing them is the output engine's work,
     * which this build does not carry: with none there is nothing to span.
     */
    public static int[] writeFloatElement(Iterator floats, int width, int height, Tag tag, int x, int y, Repository repo) {
        if (floats != null && floats.hasNext()) {
            throw new UnsupportedOperationException("Float elements need the output engine.");
        }
        return new int[]{0, 0};
    }
}
