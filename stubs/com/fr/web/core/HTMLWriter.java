package com.fr.web.core;

import com.fr.stable.ColumnRow;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.core.reportcase.WebReportCase;
import com.fr.web.output.html.chwriter.CellHtmlWriter;

import java.awt.Rectangle;

/**
 * Stand-in for the maker's writer of a report's cells as an HTML table. Laying cells out in rows
 * and columns is the report engine's work, which this build does not carry; the hooks subclasses
 * override are here with their plain defaults.
 */
public class HTMLWriter {

    private static final HTMLWriter INSTANCE = new HTMLWriter();

    public static HTMLWriter getInstance() {
        return INSTANCE;
    }

    /** The table of the cells of the clip area of the sheet. */
    public Tag clipReport2Html(WebReportCase wrc, Rectangle clipPage, int sheetIndex, CellHtmlWriter chw, Repository repo) {
        return clipReport2Html(wrc, clipPage, sheetIndex, chw, repo, false, false);
    }

    protected Tag clipReport2Html(WebReportCase wrc, Rectangle clipPage, int pageBreak, CellHtmlWriter chw, Repository repo,
                                  boolean edit, boolean execute) {
        return clipReport2Html(wrc, clipPage, pageBreak, chw, repo, edit, execute, false);
    }

    protected Tag clipReport2Html(WebReportCase wrc, Rectangle clipPage, int pageBreak, CellHtmlWriter chw, Repository repo,
                                  boolean isLastAry, boolean isLastLine, boolean isExportFile) {
        return clipReport2Html(wrc, clipPage, pageBreak, chw, repo, isLastAry, isLastLine, isExportFile, "");
    }

    protected Tag clipReport2Html(WebReportCase wrc, Rectangle clipPage, int pageBreak, CellHtmlWriter chw, Repository repo,
                                  boolean isLastAry, boolean isLastLine, boolean isExportFile, String file) {
        throw new UnsupportedOperationException("Writing report cells as HTML needs the report engine.");
    }

    /** Writes a frozen sheet (fixed rows and columns) into the background tag. */
    public void writeFrozenContent(Tag backgroundTag, WebReportCase wrc, ColumnRow frozenColumnRow, int sheetIndex,
                                   CellHtmlWriter chw, Repository repo) {
        throw new UnsupportedOperationException("Writing report cells as HTML needs the report engine.");
    }

    /** The table tag of a clip: a table holding its column group. */
    protected Tag createTableTag(CellHtmlWriter chw, WebReportCase wrc, Rectangle clipPage, Repository repo, String paintStyle) {
        return new Tag("table").sub(new Tag("colgroup"));
    }

    /** Starts a new row in the table; returns the row tag. */
    protected Tag writeNewLine(WebReportCase wrc, Rectangle clipPage, Repository repo, Tag htmlObject, Tag topObject,
                               boolean[][] lgsArea, int[] columnWidths, int r, int c, CellHtmlWriter chw) {
        Tag tr = new Tag("tr");
        htmlObject.sub(tr);
        dealWithTrTag(tr, r);
        return tr;
    }

    /** Called with each row tag written, by its index in the clip. */
    protected void dealWithTrTag(Tag trTag, int i) {
    }

    /** Called with each cell tag written, by its column and row in the clip. */
    protected void dealWithTdTag(Tag tdTag, Rectangle rectangle, int i, int j) {
    }

    /** Writes the whole sheet as an HTML table to the writer of a stream writer. */
    public void writeReportToHtml(WebReportCase wrc, int sheetIndex, CellHtmlWriter chw, Repository repo, String file) {
        throw new UnsupportedOperationException("Writing report cells as HTML needs the report engine.");
    }
}
