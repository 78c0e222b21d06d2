package com.fr.third.v2.lowagie.text;

/**
 * Stand-in for the repackaged PDF library's image, on the real one; it keeps the source it was
 * read from.
 */
public class Image extends com.lowagie.text.Image implements Element {

    public Image(com.lowagie.text.Image image) {
        super(image);
    }

    /**
     * The source the image was read from, or null when it has none.
     */
    public String getSrcString() {
        return getUrl() == null ? null : getUrl().toString();
    }
}
