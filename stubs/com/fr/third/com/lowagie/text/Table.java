package com.fr.third.com.lowagie.text;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the repackaged library's table, on iText's; it also keeps row heights.
 */
public class Table extends com.lowagie.text.Table {

    private final Map<com.lowagie.text.Row, Integer> rowHeights = new IdentityHashMap<com.lowagie.text.Row, Integer>();

    public Table(int columns, int rows) throws com.lowagie.text.BadElementException {
        super(columns, rows);
    }

    /**
     * The row at that index.
     */
    public Row getRow(int index) {
        Iterator rows = iterator();
        for (int i = 0; rows.hasNext(); i++) {
            Object row = rows.next();
            if (i == index) {
                return new Row(this, (com.lowagie.text.Row) row);
            }
        }
        throw new IndexOutOfBoundsException("Row " + index + " of " + size());
    }

    @Override
    public void deleteColumn(int column) throws BadElementException {
        try {
            super.deleteColumn(column);
        } catch (BadElementException e) {
            throw e;
        } catch (com.lowagie.text.BadElementException e) {
            throw new BadElementException(e);
        }
    }

    @Override
    public void addCell(com.lowagie.text.Cell cell, int row, int column) throws BadElementException {
        try {
            super.addCell(cell, row, column);
        } catch (BadElementException e) {
            throw e;
        } catch (com.lowagie.text.BadElementException e) {
            throw new BadElementException(e);
        }
    }

    void setRowHeight(com.lowagie.text.Row row, int height) {
        rowHeights.put(row, height);
    }
}
