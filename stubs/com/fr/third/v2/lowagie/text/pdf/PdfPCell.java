package com.fr.third.v2.lowagie.text.pdf;

import com.fr.Container;

import java.util.Map;

/**
 * Stand-in for the repackaged PDF library's table cell, on the real one; it also holds the
 * container its content is laid out in, its CSS background and its styled width.
 */
public class PdfPCell extends com.lowagie.text.pdf.PdfPCell {

    private Container container;

    private Map<String, String> background;

    private float styleWidth;

    public PdfPCell(com.lowagie.text.pdf.PdfPCell cell) {
        super(cell);
    }

    public void addContent(Container container) {
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    /**
     * The CSS background properties by name, or null when the cell has none.
     */
    public Map<String, String> getBackground() {
        return background;
    }

    /**
     * The width given in the cell's style, 0 when none was.
     */
    public float getStyleWidth() {
        return styleWidth;
    }

    /**
     * The column as this package's type; a column of the real library is copied once.
     */
    @Override
    public ColumnText getColumn() {
        com.lowagie.text.pdf.ColumnText column = super.getColumn();
        if (column == null || column instanceof ColumnText) {
            return (ColumnText) column;
        }
        ColumnText copy = new ColumnText(null);
        copy.setACopy(column);
        setColumn(copy);
        return copy;
    }
}
