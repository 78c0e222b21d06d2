package com.fr.third.com.lowagie.text.rtf;

import java.io.OutputStream;

/**
 * Stand-in for the repackaged library's RTF writer, on iText's.
 */
public class RtfWriter2 extends com.lowagie.text.rtf.RtfWriter2 {

    protected RtfWriter2(com.lowagie.text.Document document, OutputStream out) {
        super(document, out);
    }

    /**
     * A writer that writes the document as RTF to the stream.
     */
    public static RtfWriter2 getInstance(com.lowagie.text.Document document, OutputStream out) {
        return new RtfWriter2(document, out);
    }
}
