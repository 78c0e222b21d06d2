package com.fr.stable;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the maker's image helpers.
 */
public class CoreGraphHelper {

    private CoreGraphHelper() {
    }

    /**
     * A new image; sizes below 1 are taken as 1.
     */
    public static BufferedImage createBufferedImage(int width, int height, int type) {
        return new BufferedImage(Math.max(width, 1), Math.max(height, 1), type);
    }

    /**
     * A new ARGB image; sizes below 1 are taken as 1.
     */
    public static BufferedImage createBufferedImage(int width, int height) {
        return createBufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * The layout to draw the image with in a box of that size: the one asked for.
     */
    public static int changeImageLayout4Draw(Image image, int layout, int width, int height) {
        return layout;
    }
}
