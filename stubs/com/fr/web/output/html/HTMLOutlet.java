package com.fr.web.output.html;

import com.fr.page.ReportPageProvider;
import com.fr.stable.ColumnRow;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.output.html.chwriter.CellHtmlWriter;

/**
 * Stand-in for the maker's writer of a report page as HTML: the page's table, written cell by cell
 * with the cell writer. Laying out the page's cells is the output engine, which is not here, so the
 * page comes out as its empty container.
 */
public class HTMLOutlet {

    private final ReportPageProvider page;

    private final CellHtmlWriter cellWriter;

    private final Repository repository;

    private ColumnRow frozenColumnRow;

    private boolean showHeaderAndFooter;

    public HTMLOutlet(ReportPageProvider page, CellHtmlWriter cellWriter, Repository repository) {
        this.page = page;
        this.cellWriter = cellWriter;
        this.repository = repository;
    }

    /**
     * The cell at which rows and columns stay in place while scrolling, or null.
     */
    public void setFrozenColumnRow(ColumnRow frozenColumnRow) {
        this.frozenColumnRow = frozenColumnRow;
    }

    public void setShowHeaderAndFooter(boolean showHeaderAndFooter) {
        this.showHeaderAndFooter = showHeaderAndFooter;
    }

    /**
     * The page as a div.
     */
    public Tag out() {
        return new Tag("div");
    }

    /**
     * Writes the page into the container: the page's cells need the output engine, so nothing
     * is added.
     */
    public void out(Tag container) {
    }
}
