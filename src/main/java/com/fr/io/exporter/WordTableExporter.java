package com.fr.io.exporter;

import com.fr.io.core.ExporterUtils;
import com.fr.page.ClippedPageProvider;
import com.fr.page.PageSetProvider;
import com.fr.page.ReportPageProvider;
import com.fr.third.com.lowagie.text.Document;
import com.fr.third.com.lowagie.text.Table;
import com.fr.third.com.lowagie.text.rtf.RtfWriter2;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Exports to Word as one table: the cells of every page are stacked into a single table, page
 * after page, with the paper and column widths of the first page and no page breaks.
 */
public class WordTableExporter extends WordExporter {

    @Override
    public void export(OutputStream out, PageSetProvider pages) throws Exception {
        Document document = new Document();
        RtfWriter2.getInstance(document, out);
        document.open();

        ReportPageProvider firstPage = null;
        List<ClippedPageProvider> clippedPages = new ArrayList<ClippedPageProvider>();
        int columnCount = 0;
        int rowCount = 0;
        for (int i = 0; i < pages.size(); i++) {
            ReportPageProvider page = pages.getPage(i);
            // A null page, or one that ExporterUtils gives no clipped form of, is skipped and adds
            // no rows.
            ClippedPageProvider clipped = page == null ? null : ExporterUtils.support(page);
            if (clipped == null) {
                continue;
            }
            if (firstPage == null) {
                firstPage = page;
            }
            clippedPages.add(clipped);
            // The table is as wide as the widest page, while the column widths come from the first
            // page.
            columnCount = Math.max(columnCount, clipped.getColumnCount());
            // Rows add up across pages: pages of 10 and 15 rows give a table of 25.
            rowCount += clipped.getRowCount();
        }
        // With no usable page an empty document is still closed, so the output stream gets a valid
        // empty file.
        if (firstPage == null) {
            document.close();
            return;
        }

        ClippedPageProvider firstClipped = clippedPages.get(0);
        initPaperSetting(firstPage, document, 0);
        // Math.max keeps the table at least one cell wide and tall.
        Table table = new Table(Math.max(1, columnCount), Math.max(1, rowCount));
        initTable(table, firstPage, firstClipped.getColumnCount(), firstClipped, document);
        int firstRow = 0;
        for (ClippedPageProvider clipped : clippedPages) {
            // Each page starts below the rows of the pages before it.
            addToTable(clipped, table, firstRow, firstRow);
            // With a first page of 10 rows, the second page starts at row 10.
            firstRow += clipped.getRowCount();
        }
        document.add(table);
        document.close();
    }
}
