package com.fr.report.worksheet;

import com.fr.report.core.box.BoxElementBox;
import com.fr.report.elementcase.ElementCase;
import com.fr.report.report.AnalyReport;
import com.fr.cache.list.IntList;
import com.fr.report.cell.AnalyCellElement;
import com.fr.stable.ColumnRow;
import com.fr.stable.unit.UNIT;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the maker's calculated sheet of the analysis (view) mode: its cells and the
 * expanded boxes behind them.
 */
public interface AnalysisRWorkSheet extends AnalyReport, ElementCase {

    /** The box of the expanded cell at the column and row. */
    BoxElementBox getBEB(int column, int row);

    /** The expanded cell at the column and row, or null. */
    AnalyCellElement getAnalyCellElement(int column, int row);

    /** The filter set on the box at the place, or null. */
    FilterInfo getFilterInfo(ColumnRow columnRow);

    void addFilterInfo(ColumnRow columnRow, FilterInfo filterInfo);

    /** How many filters hide each row, or null when no row filter is set. */
    int[] getRowFilterMarks();

    void setRowFilterMarks(int[] marks);

    /** How many filters hide each column, or null when no column filter is set. */
    int[] getColumnFilterMarks();

    void setColumnFilterMarks(int[] marks);

    /** The template row of each shown row. */
    int[] getRowMappingArray();

    /** The template column of each shown column. */
    int[] getColumnMappingArray();

    /** The row's height, also when it is hidden. */
    UNIT getRealRowHeight(int row);

    /** The column's width, also when it is hidden. */
    UNIT getRealColumnWidth(int column);

    boolean removeCellElement(AnalyCellElement cell);

    void addCellElement(AnalyCellElement cell, boolean override);

    /** Calculates the formula cells of the iterator again with the parameters. */
    void recalculateSpecialCells(Map<String, Object> parameterMap, Iterator cells);

    /** Applies the filters and gives the indexes of the sheets to show again. */
    IntList recalculate4Filter(Map<String, Object> parameterMap, AnalysisRWorkSheet sheet);
}
