package com.fr.third.com.lowagie.text;

/**
 * Stand-in for the repackaged library's phrase, on iText's.
 */
public class Phrase extends com.lowagie.text.Phrase implements Element {

    public Phrase() {
        super();
    }

    public Phrase(String text) {
        super(text);
    }

    public Phrase(String text, com.lowagie.text.Font font) {
        super(text, font);
    }

    public Phrase(com.lowagie.text.Chunk chunk) {
        super(chunk);
    }

    /**
     * The chunks, as this library's chunks.
     */
    @Override
    public java.util.ArrayList getChunks() {
        java.util.ArrayList<Chunk> own = new java.util.ArrayList<Chunk>();
        for (Object chunk : super.getChunks()) {
            own.add(Chunk.valueOf(chunk));
        }
        return own;
    }
}
