package com.fr.base.headerfooter;

import java.awt.Dimension;

/**
 * Stand-in for the maker's element of a page header or footer (text, page number, image, line
 * break).
 */
public abstract class HFElement implements Cloneable {

    /**
     * The size the element takes when painted at the resolution (dots per inch).
     */
    public abstract Dimension getSize(int resolution);

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
