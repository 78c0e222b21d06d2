package com.fr.third.v2.lowagie.text;

/**
 * Stand-in for the repackaged PDF library's list item, on the real one.
 */
public class ListItem extends com.lowagie.text.ListItem implements Element {

    public ListItem() {
        super();
    }

    /**
     * The symbol as a chunk of this package; a symbol of the real library is copied once.
     */
    @Override
    public Chunk getListSymbol() {
        com.lowagie.text.Chunk symbol = super.getListSymbol();
        if (symbol == null || symbol instanceof Chunk) {
            return (Chunk) symbol;
        }
        Chunk copy = new Chunk(symbol);
        setListSymbol(copy);
        return copy;
    }
}
