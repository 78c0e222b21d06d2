package com.fr.third.com.lowagie.text;

/**
 * Stand-in for the repackaged library's paragraph, on iText's.
 */
public class Paragraph extends com.lowagie.text.Paragraph implements Element {

    public Paragraph() {
        super();
    }

    public Paragraph(String text) {
        super(text);
    }

    public Paragraph(String text, com.lowagie.text.Font font) {
        super(text, font);
    }

    /**
     * A copy of a parsed paragraph whose chunks are this library's chunks.
     */
    public static Paragraph valueOf(com.lowagie.text.Paragraph parsed) {
        Paragraph paragraph = new Paragraph();
        paragraph.setAlignment(parsed.getAlignment());
        paragraph.setLeading(parsed.getLeading(), parsed.getMultipliedLeading());
        paragraph.setIndentationLeft(parsed.getIndentationLeft());
        paragraph.setIndentationRight(parsed.getIndentationRight());
        for (Object chunk : parsed.getChunks()) {
            paragraph.add(Chunk.valueOf(chunk));
        }
        return paragraph;
    }

    /**
     * The chunks, as this library's chunks.
     */
    @Override
    public java.util.ArrayList getChunks() {
        return Chunk.valuesOf(super.getChunks());
    }
}
