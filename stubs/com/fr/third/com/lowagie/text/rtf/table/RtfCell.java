package com.fr.third.com.lowagie.text.rtf.table;

import com.fr.third.com.lowagie.text.BadElementException;
import com.fr.third.com.lowagie.text.Cell;

/**
 * Stand-in for the repackaged library's RTF table cell, on iText's RtfCell through this library's
 * Cell.
 */
public class RtfCell extends Cell {

    public RtfCell(com.lowagie.text.Element element) throws BadElementException {
        super(element);
    }
}
