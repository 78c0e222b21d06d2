package com.fr.third.com.lowagie.text;

/**
 * Stand-in for the repackaged library's rectangle (page sizes, borders), on iText's.
 */
public class Rectangle extends com.lowagie.text.Rectangle {

    public Rectangle(float width, float height) {
        super(width, height);
    }
}
