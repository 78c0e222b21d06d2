package com.fr.base.headerfooter;

import java.awt.Dimension;
import java.awt.Image;

/**
 * Stand-in for the maker's image element of a page header or footer.
 */
public class ImageHFElement extends HFElement {

    private Image image;

    public ImageHFElement() {
    }

    public Image getImage() {
        return image;
    }

    /**
     * The image's size, taken as being at 96 dots per inch; no image takes no room.
     */
    @Override
    public Dimension getSize(int resolution) {
        if (image == null) {
            return new Dimension(0, 0);
        }
        return new Dimension(Math.max(image.getWidth(null), 0) * resolution / 96,
                Math.max(image.getHeight(null), 0) * resolution / 96);
    }
}
