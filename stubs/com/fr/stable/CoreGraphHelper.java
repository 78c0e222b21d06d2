package com.fr.stable;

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
}
