package com.fr.third.com.lowagie.text;

/**
 * Stand-in for the repackaged library's table cell, on iText's. Callers use an RTF cell wherever
 * they use a cell, so this one is iText's RtfCell (itself an iText cell).
 */
public class Cell extends com.lowagie.text.rtf.table.RtfCell {

    /**
     * A cell holding the element, as iText's Cell(Element) makes it.
     */
    public Cell(com.lowagie.text.Element element) throws BadElementException {
        super();
        if (element instanceof com.lowagie.text.Phrase) {
            setLeading(((com.lowagie.text.Phrase) element).getLeading());
        }
        try {
            addElement(element);
        } catch (com.lowagie.text.BadElementException e) {
            throw new BadElementException(e);
        }
    }
}
