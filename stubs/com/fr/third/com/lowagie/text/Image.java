package com.fr.third.com.lowagie.text;

import java.io.IOException;

/**
 * Stand-in for the repackaged library's image, on iText's.
 */
public class Image extends com.lowagie.text.Image {

    protected Image(com.lowagie.text.Image image) {
        super(image);
    }

    /**
     * The image in the bytes (PNG, JPEG, GIF, BMP, ...), read by iText.
     */
    public static Image getInstance(byte[] bytes) throws BadElementException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(bytes));
        } catch (com.lowagie.text.BadElementException e) {
            throw e instanceof BadElementException ? (BadElementException) e : new BadElementException(e);
        }
    }
}
