package com.fr.third.v2.lowagie.text.pdf;

import com.fr.third.v2.lowagie.text.html.simpleparser.HTMLWorker;

import java.util.LinkedList;

/**
 * Stand-in for the repackaged PDF library's column text, on the real one.
 */
public class ColumnText extends com.lowagie.text.pdf.ColumnText {

    public ColumnText(com.lowagie.text.pdf.PdfContentByte canvas) {
        super(canvas);
    }

    /**
     * The elements added in composite mode, as this package's element types (converted once, in
     * place), or null when none were added.
     */
    public LinkedList getCompositeElements() {
        if (compositeElements != null) {
            LinkedList converted = new LinkedList();
            for (Object o : compositeElements) {
                converted.addAll(HTMLWorker.convertElement(o));
            }
            compositeElements = converted;
        }
        return compositeElements;
    }
}
