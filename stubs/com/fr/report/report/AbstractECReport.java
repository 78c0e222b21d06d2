package com.fr.report.report;

/**
 * Stand-in for the maker's base of sheets made of cells: it holds the sheet's cell case.
 */
public abstract class AbstractECReport implements ECReport {

    /** The cells of the sheet. */
    public abstract Object getCellCase();

    /** The sheet's block of cells. */
    public abstract Object getBlock();

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
