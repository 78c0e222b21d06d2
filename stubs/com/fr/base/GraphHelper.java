package com.fr.base;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the maker's drawing helpers, on java.awt.
 */
public class GraphHelper {

    private static final BufferedImage SCRATCH = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

    private GraphHelper() {
    }

    /**
     * The metrics of the font, measured on an image.
     */
    public static FontMetrics getFontMetrics(Font font) {
        Graphics2D g = SCRATCH.createGraphics();
        try {
            return g.getFontMetrics(font);
        } finally {
            g.dispose();
        }
    }

    public static void fill(Graphics2D g, Shape shape) {
        g.fill(shape);
    }

    /**
     * The image drawn onto a new ARGB image of its size.
     */
    public static BufferedImage createBufferedImageFromImage(Image image) {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        int width = Math.max(image.getWidth(null), 1);
        int height = Math.max(image.getHeight(null), 1);
        BufferedImage buffered = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = buffered.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return buffered;
    }

    /**
     * Draws the image in a box of the given size, placed by the alignments (SwingConstants: 0
     * centre, 2 left, 4 right; 1 top, 3 bottom). The layout is the one CoreGraphHelper chose;
     * every layout draws the image at its own size.
     */
    public static void paintImage(Graphics g, int width, int height, Image image, int layout,
                                  int horizontalAlignment, int verticalAlignment, int boxWidth, int boxHeight) {
        if (image == null) {
            return;
        }
        int imageWidth = image.getWidth(null);
        int imageHeight = image.getHeight(null);
        int x = horizontalAlignment == 4 ? width - imageWidth : horizontalAlignment == 0 ? (width - imageWidth) / 2 : 0;
        int y = verticalAlignment == 3 ? height - imageHeight : verticalAlignment == 0 ? (height - imageHeight) / 2 : 0;
        g.drawImage(image, x, y, null);
    }

    /**
     * The width of a border line style, as BaseUtils.getBorderWidth gives it.
     */
    public static int getLineStyleSize(int lineStyle) {
        return BaseUtils.getBorderWidth(lineStyle);
    }
}
