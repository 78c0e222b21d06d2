package com.fr.io.exporter;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.page.PageSetProvider;
import com.fr.web.core.ReportRepositoryDeal;

import java.io.OutputStream;

/**
 * Stand-in for the maker's PDF exporter. Laying out PDF pages is the report engine's work, which
 * this build does not carry.
 */
public class PDFExporter extends AbstractAppExporter implements PDFExporterProcessor {

    @Override
    public void export(OutputStream out, ResultWorkBook book, PageSetProvider pageSet, ReportRepositoryDeal repository,
                       int[] pageIndexArray) throws Exception {
        // Always throws, unlike the maker's, which writes PDF.
        throw new UnsupportedOperationException("PDF export needs the report engine.");
    }
}
