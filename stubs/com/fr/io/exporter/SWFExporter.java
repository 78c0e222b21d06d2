package com.fr.io.exporter;

import com.fr.page.PageSetProvider;

import java.io.OutputStream;

/**
 * Stand-in for the maker's Flash (SWF) exporter of report pages, used by Flash printing.
 * Painting pages is the report engine's work, which this build does not carry.
 */
public class SWFExporter {

    private final boolean printAsImage;
    private final boolean ppapi;

    public SWFExporter(boolean printAsImage, boolean ppapi) {
        this.printAsImage = printAsImage;
        this.ppapi = ppapi;
    }

    public void export(OutputStream out, PageSetProvider pageSet) throws Exception {
        // Always throws, unlike the maker's, which writes SWF.
        throw new UnsupportedOperationException("Flash export needs the report engine.");
    }
}
