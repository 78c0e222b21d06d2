package com.fr.report.elementcase;

import com.fr.report.cell.ResultCellElement;

/**
 * Stand-in for the maker's grid of calculated cells.
 */
public interface ResultElementCase extends ElementCase {

    ResultCellElement getResultCellElement(int column, int row);

    int[] getRowMappingArray();

    int[] getColumnMappingArray();

    void addCellElement(ResultCellElement cell);

    void addCellElement(ResultCellElement cell, boolean override);

    boolean removeCellElement(ResultCellElement cell);

    ResultCellElement removeResultCellElement(int column, int row);
}
