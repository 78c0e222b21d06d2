package com.fr.third.com.lowagie.text;

/**
 * Stand-in for the repackaged library's phrase, on iText's.
 */
public class Phrase extends com.lowagie.text.Phrase implements Element {

    public Phrase() {
        super();
    }

    /**
     * The chunks, as this library's chunks.
     */
    @Override
    public java.util.ArrayList getChunks() {
        return Chunk.valuesOf(super.getChunks());
    }
}
