package com.fr.io.exporter;

import com.fr.main.workbook.ResultWorkBook;

import java.io.OutputStream;

/**
 * Stand-in for the maker's CPT exporter. Walking the executed report's cells is the report
 * engine's work, which this build does not carry.
 */
public class CPTExporter extends AbstractAppExporter {

    @Override
    public void export(OutputStream out, ResultWorkBook book) throws Exception {
        throw new UnsupportedOperationException("CPT export needs the report engine.");
    }
}
