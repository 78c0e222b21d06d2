package com.fr.report.cell.cellattr;

/**
 * Stand-in for the maker's page-break settings of a cell: whether a page may break there, and
 * before or after its row.
 */
public class CellPageAttr implements Cloneable, java.io.Serializable {

    /** The settings of a cell that sets none. */
    public static final CellPageAttr DEFAULT_CELLPAGEATTR = new CellPageAttr();

    private boolean canBreakOnPaginate = true;
    private boolean pageAfterRow;
    private boolean pageBeforeRow;

    public boolean isCanBreakOnPaginate() {
        return canBreakOnPaginate;
    }

    public boolean isPageAfterRow() {
        return pageAfterRow;
    }

    public boolean isPageBeforeRow() {
        return pageBeforeRow;
    }
}
