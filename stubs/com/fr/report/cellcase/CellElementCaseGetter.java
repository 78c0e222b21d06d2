package com.fr.report.cellcase;

import com.fr.stable.unit.UNIT;

import java.util.Iterator;

/**
 * Stand-in for the maker's read access to a grid of cells: its size, column widths, row heights
 * and cells.
 */
public interface CellElementCaseGetter {

    int getColumnCount();

    int getRowCount();

    UNIT getColumnWidth(int column);

    UNIT getRowHeight(int row);

    /** The cells, row by row. */
    Iterator cellIterator();
}
