package com.fr.third.com.lowagie.text;

/**
 * Stand-in for the repackaged library's list, on iText's.
 */
public class List extends com.lowagie.text.List implements Element {

    public List(boolean numbered) {
        super(numbered);
    }

    /**
     * A copy of a parsed list whose items are this library's elements.
     */
    public static List valueOf(com.lowagie.text.List parsed) {
        List list = new List(parsed.isNumbered());
        for (Object item : parsed.getItems()) {
            if (item instanceof com.lowagie.text.ListItem) {
                list.add(ListItem.valueOf((com.lowagie.text.ListItem) item));
            } else if (item instanceof com.lowagie.text.List) {
                list.add(valueOf((com.lowagie.text.List) item));
            } else {
                list.add(item);
            }
        }
        return list;
    }
}
