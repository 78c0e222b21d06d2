package com.fr.report.cell;

import com.fr.base.Style;
import com.fr.report.cell.cellattr.CellExpandAttr;
import com.fr.report.cell.cellattr.CellGUIAttr;

/**
 * Stand-in for the maker's cell: its place in the grid and its value.
 */
public interface CellElement extends Cloneable {

    int getColumn();

    int getRow();

    Object getValue();

    /**
     * False for the placeholder of a position that holds no cell.
     */
    boolean isExist();

    /** The number of columns the cell covers, at least 1. */
    int getColumnSpan();

    /** The number of rows the cell covers, at least 1. */
    int getRowSpan();

    Style getStyle();

    /** The cell's display settings, or null for the defaults. */
    CellGUIAttr getCellGUIAttr();

    /** The cell's page-break settings; null when it has none. */
    default com.fr.report.cell.cellattr.CellPageAttr getCellPageAttr() {
        return null;
    }

    /** A copy of the cell placed at the column and row with the spans given. */
    default CellElement clone(int column, int row, int columnSpan, int rowSpan) throws CloneNotSupportedException {
        throw new CloneNotSupportedException(getClass().getName());
    }

    /** The cell's hyperlinks, or null. */
    com.fr.js.NameJavaScriptGroup getNameHyperlinkGroup();

    /** The value as the cell shows it (after its present, if any). */
    Object getShowValue();

    /** Sets the cell's value. */
    default void setValue(Object value) {
        throw new UnsupportedOperationException("This cell's value is fixed.");
    }

    /** The cell's expansion settings, or null when it does not expand. */
    CellExpandAttr getCellExpandAttr();
}
