package com.fr.third.v2.lowagie.text;

/**
 * Stand-in for the repackaged PDF library's list, on the real one.
 */
public class List extends com.lowagie.text.List implements Element {

    public List(boolean numbered, float symbolIndent) {
        super(numbered, symbolIndent);
    }

    /**
     * The items of the list.
     */
    public java.util.ArrayList getList() {
        return getItems();
    }
}
