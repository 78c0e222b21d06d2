package com.fr.third.v2.lowagie.text.pdf;

import com.fr.third.v2.lowagie.text.Element;

import java.util.ArrayList;

/**
 * Stand-in for the repackaged PDF library's table, on the real one; it also holds the table's
 * HTML attributes.
 */
public class PdfPTable extends com.lowagie.text.pdf.PdfPTable implements Element {

    private TableProperties tableProperties = new TableProperties();

    public PdfPTable(com.lowagie.text.pdf.PdfPTable table) {
        super(table);
    }

    public TableProperties getTableProperties() {
        return tableProperties;
    }

    /**
     * The rows as this package's type; rows of the real library are copied once, in place.
     */
    @Override
    public ArrayList getRows() {
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row != null && !(row instanceof PdfPRow)) {
                rows.set(i, new PdfPRow((com.lowagie.text.pdf.PdfPRow) row));
            }
        }
        return rows;
    }
}
