package com.fr.report.elementcase;

import com.fr.page.ReportPageAttrProvider;
import com.fr.report.cellcase.CellElementCaseGetter;
import com.fr.stable.unit.FU;

import java.util.Iterator;

/**
 * Stand-in for the maker's read view of a grid of cells: its sizes, rows, cells and floating
 * elements.
 */
public interface ElementGetter extends CellElementCaseGetter {

    @Override
    FU getColumnWidth(int column);

    @Override
    FU getRowHeight(int row);

    /** The cells of the row. */
    Iterator getRow(int row);

    Iterator floatIterator();

    ReportPageAttrProvider getReportPageAttr();
}
