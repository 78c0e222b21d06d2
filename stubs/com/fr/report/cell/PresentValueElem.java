package com.fr.report.cell;

/**
 * Stand-in for the maker's cell that keeps the value it shows apart from its value.
 */
public interface PresentValueElem {

    void setPresentValue(Object presentValue);
}
