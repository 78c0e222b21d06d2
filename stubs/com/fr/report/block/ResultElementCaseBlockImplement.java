package com.fr.report.block;

import com.fr.base.DynamicUnitList;
import com.fr.report.elementcase.ElementGetter;

/**
 * Stand-in for the maker's executed block of cells of a sheet: its row heights, column widths and
 * cells.
 */
public interface ResultElementCaseBlockImplement {

    DynamicUnitList getRowHeightList_DEC();

    DynamicUnitList getColumnWidthList_DEC();

    /** The cells of the block. */
    ElementGetter getCellCase();
}
