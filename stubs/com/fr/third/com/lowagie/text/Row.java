package com.fr.third.com.lowagie.text;

/**
 * Stand-in for the repackaged library's table row: a view of one row of a Table, whose height the
 * Table keeps (iText's RTF writer does not write row heights).
 */
public class Row {

    private final Table table;
    private final com.lowagie.text.Row row;

    Row(Table table, com.lowagie.text.Row row) {
        this.table = table;
        this.row = row;
    }

    /**
     * Sets the height in twips; a negative height is a fixed one.
     */
    public void setHeight(int height) {
        table.setRowHeight(row, height);
    }
}
