package com.fr.third.v2.lowagie.text.pdf;

/**
 * Stand-in for the repackaged PDF library's table row, on the real one; it also holds the height
 * given in the row's style.
 */
public class PdfPRow extends com.lowagie.text.pdf.PdfPRow {

    private float styleHeight;

    public PdfPRow(com.lowagie.text.pdf.PdfPRow row) {
        super(row);
    }

    /**
     * The cells as this package's type; cells of the real library are copied once, in place.
     */
    @Override
    public PdfPCell[] getCells() {
        PdfPCell[] result = new PdfPCell[cells.length];
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] != null && !(cells[i] instanceof PdfPCell)) {
                cells[i] = new PdfPCell(cells[i]);
            }
            result[i] = (PdfPCell) cells[i];
        }
        return result;
    }

    /**
     * The height given in the row's style, 0 when none was.
     */
    public float getStyleHeight() {
        return styleHeight;
    }
}
