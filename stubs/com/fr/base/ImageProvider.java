package com.fr.base;

import java.awt.Image;

/**
 * Stand-in for the maker's image with an id, as held by cells and backgrounds.
 */
public interface ImageProvider {

    Image getImage();

    String getImageId();
}
