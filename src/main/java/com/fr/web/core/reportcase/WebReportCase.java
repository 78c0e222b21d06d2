package com.fr.web.core.reportcase;

import com.fr.base.DynamicNumberList;
import com.fr.page.ReportPageAttrProvider;

import java.util.Iterator;

/**
 * A grid of cells as the web shows it: rows and columns with their sizes in pixels, the cells of
 * each row and the floating elements.
 */
public interface WebReportCase {

    /**
     * The row and column arguments of the methods below are indexes within these counts.
     */
    int getColumnCount();

    int getRowCount();

    /** The cells of the row. */
    Iterator getRow(int row);

    /**
     * The floating elements, apart from the cells returned by getRow.
     */
    Iterator floatIterator();

    ReportPageAttrProvider getReportPageAttr();

    /** The width of all columns in pixels. */
    int getColWidth();

    /** The height of all rows in pixels. */
    int getRowHeight();

    int getColumnPixWidth(int column);

    int getRowPixHeight(int row);

    /** The width in pixels of span columns from column on. */
    int getColumnWidth(int column, int span);

    /** The height in pixels of span rows from row on. */
    int getRowPixHeight(int row, int span);

    /**
     * The column widths in pixels as one list; the next method gives the row heights the same way.
     */
    DynamicNumberList getColumnWidthDynamicPixList();

    DynamicNumberList getRowHeightDynamicPixList();

    /** The report row shown at the display index. */
    int getRowByIdx(int idx);

    /** The display index of the report row. */
    int getIdxByRow(int row);

    boolean isShowWidgets();

    /**
     * Whether the cells are written with their widgets.
     */
    void setShowWidgets(boolean isShowWidgets);
}
