package com.fr.general.xml;

import java.awt.Image;

/**
 * Stand-in for the maker's image held for writing out (XML, checkout by URL).
 */
public class FineImage {

    private final Image image;

    public FineImage(Image image) {
        this.image = image;
    }
}
