package com.fr.third.com.lowagie.text;

/**
 * Stand-in for the repackaged library's chunk of text, on iText's.
 */
public class Chunk extends com.lowagie.text.Chunk implements Element {

    public Chunk(com.lowagie.text.Chunk chunk) {
        super(chunk);
    }

    public Chunk(String content) {
        super(content);
    }

    /**
     * The chunk's font as this library's font; a plain font is replaced by such a copy.
     */
    @Override
    public Font getFont() {
        com.lowagie.text.Font font = super.getFont();
        if (font != null && !(font instanceof Font)) {
            Font own = new Font(font);
            setFont(own);
            return own;
        }
        return (Font) font;
    }

    /**
     * The chunk as this type: the chunk itself when it is one, else a copy.
     */
    public static Chunk valueOf(Object chunk) {
        return chunk instanceof Chunk ? (Chunk) chunk : new Chunk((com.lowagie.text.Chunk) chunk);
    }

    /**
     * The chunks as this type, in order.
     */
    static java.util.ArrayList<Chunk> valuesOf(java.util.List<?> chunks) {
        java.util.ArrayList<Chunk> own = new java.util.ArrayList<Chunk>();
        for (Object chunk : chunks) {
            own.add(valueOf(chunk));
        }
        return own;
    }
}
