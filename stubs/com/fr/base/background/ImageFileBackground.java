package com.fr.base.background;

import java.awt.Image;

/**
 * Stand-in for the maker's image background read from a file.
 */
public class ImageFileBackground extends ImageBackground {

    public ImageFileBackground() {
    }

    public ImageFileBackground(Image image) {
        super(image);
    }
}
