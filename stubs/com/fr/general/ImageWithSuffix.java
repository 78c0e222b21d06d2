package com.fr.general;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the maker's image that remembers the file format it came in (png, jpg, ...).
 */
public class ImageWithSuffix extends BufferedImage {

    private final String suffix;

    public ImageWithSuffix(int width, int height, String suffix) {
        super(Math.max(width, 1), Math.max(height, 1), TYPE_INT_ARGB);
        this.suffix = suffix;
    }

    /** A copy of the image that keeps the suffix. */
    public static ImageWithSuffix build(BufferedImage image, String suffix) {
        ImageWithSuffix result = new ImageWithSuffix(image.getWidth(), image.getHeight(), suffix);
        Graphics2D g = result.createGraphics();
        try {
            g.drawImage(image, 0, 0, null);
        } finally {
            g.dispose();
        }
        return result;
    }
}
