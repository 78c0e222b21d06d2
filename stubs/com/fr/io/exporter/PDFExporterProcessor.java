package com.fr.io.exporter;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.page.PageSetProvider;
import com.fr.web.core.ReportRepositoryDeal;
import java.io.OutputStream;

/**
 * Stand-in for the maker's PDF exporter contract.
 */
public interface PDFExporterProcessor extends AppExporter {

    /** Writes the pages (of the given indexes, or all for null) as PDF to the stream. */
    void export(OutputStream out, ResultWorkBook book, PageSetProvider pageSet, ReportRepositoryDeal repository,
                int[] pageIndexArray) throws Exception;
}
