package com.fr.page;

import com.fr.report.cellcase.CellElementCaseGetter;

/**
 * Stand-in for the maker's clipped page: the part of the report's grid that one page shows.
 */
public interface ClippedPageProvider extends CellElementCaseGetter {

    /** The column widths in pixels. */
    com.fr.base.DynamicNumberList getColumnWidthDynamicPixList();

    /** The row heights in pixels. */
    com.fr.base.DynamicNumberList getRowHeightDynamicPixList();

    /** The least width of each column, in pixels. */
    int[] getMinColWidths();

    /** Writes this clipped page with the outlet, into the parent output. */
    Object output(com.fr.web.output.Outlet outlet, Object parent, com.fr.stable.web.Repository repository, String filterHtml,
                  com.fr.stable.core.NodeVisitor nodeVisitor) throws Exception;

    /** The cells of the row. */
    java.util.Iterator getRow(int row);

    /** The floating elements of the clipped page. */
    java.util.Iterator floatIterator();

    /** Where the clipped page lies on the page, and its size. */
    com.fr.stable.unit.UNIT getOffsetX();

    com.fr.stable.unit.UNIT getOffsetY();

    com.fr.stable.unit.UNIT getActualWidth();

    com.fr.stable.unit.UNIT getActualHeight();
}
