package com.fr.io.exporter;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.page.PageSetCreator;
import com.fr.page.PageSetProvider;
import com.fr.web.core.ReportRepositoryDeal;

import java.io.OutputStream;

/**
 * Stand-in for the maker's base of exporters: keeps the format version, and exports pages through
 * the whole-book export.
 */
public abstract class AbstractAppExporter<T> implements AppExporter<T> {

    private T version;

    @Override
    public void setVersion(T version) {
        this.version = version;
    }

    /** Writing a format is the report engine's work, which this build does not carry; exporters that write override this. */
    @Override
    public void export(OutputStream out, ResultWorkBook book) throws Exception {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " needs the report engine.");
    }

    /** Exports the pages asked for: this base exports the whole book. */
    public void export(OutputStream out, ResultWorkBook book, PageSetCreator pageSetCreator, ReportRepositoryDeal repository,
                       int[] pageIndexArray) throws Exception {
        export(out, book);
    }

    /** Exports a set of pages: laying out pages is the report engine's work, which this build does not carry. */
    public void export(OutputStream out, PageSetProvider pages) throws Exception {
        throw new UnsupportedOperationException("Page export needs the report engine.");
    }
}
