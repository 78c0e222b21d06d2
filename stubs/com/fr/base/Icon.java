package com.fr.base;

import java.awt.Image;

/**
 * Stand-in for the maker's named icon of the widget icon set.
 */
public class Icon implements Cloneable {

    private final Image image;

    public Icon(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
