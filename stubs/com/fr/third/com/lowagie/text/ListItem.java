package com.fr.third.com.lowagie.text;

/**
 * Stand-in for the repackaged library's list item, on iText's.
 */
public class ListItem extends com.lowagie.text.ListItem implements Element {

    public ListItem() {
        super();
    }

    /**
     * The symbol as this library's chunk.
     */
    @Override
    public Chunk getListSymbol() {
        com.lowagie.text.Chunk symbol = super.getListSymbol();
        return symbol == null ? null : Chunk.valueOf(symbol);
    }

    /**
     * A copy of a parsed list item whose chunks are this library's chunks.
     */
    public static ListItem valueOf(com.lowagie.text.ListItem parsed) {
        ListItem item = new ListItem();
        item.setAlignment(parsed.getAlignment());
        if (parsed.getListSymbol() != null) {
            item.setListSymbol(Chunk.valueOf(parsed.getListSymbol()));
        }
        for (Object chunk : parsed.getChunks()) {
            item.add(Chunk.valueOf(chunk));
        }
        return item;
    }

    /**
     * The chunks, as this library's chunks.
     */
    @Override
    public java.util.ArrayList getChunks() {
        return Chunk.valuesOf(super.getChunks());
    }
}
