package com.fr.main.workbook;

/**
 * Stand-in for the maker's base of executed workbooks; it keeps whether page numbers run on
 * across its reports.
 */
public abstract class AbstractResWorkBook implements ResultWorkBook {

    private boolean cumulatePageNumber = true;

    public void setCumulatePageNumber(boolean cumulatePageNumber) {
        this.cumulatePageNumber = cumulatePageNumber;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
