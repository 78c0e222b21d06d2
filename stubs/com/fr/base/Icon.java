package com.fr.base;

import java.awt.Image;

/**
 * Stand-in for the maker's named icon of the widget icon set.
 */
public class Icon implements Cloneable {

    private final String name;
    private final Image image;

    public Icon(String name, Image image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public Image getImage() {
        return image;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
