/*
 * Declares, with no bodies, what write-back code can ask of a sheet: appending, deleting and
 * restoring data at a cell, mapping cells to relative positions, sizing expansions, collecting row
 * data through a row calculator, and adding or removing write cells.
 */
package com.fr.write;

import com.fr.io.importer.ExcelImportUncertainRect;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.CellElementCaseCreator;
import com.fr.report.cell.WriteCellElement;
import com.fr.script.Calculator;
import com.fr.stable.ColumnRow;
import com.fr.stable.collections.map.LongMap;
import com.fr.stable.script.CalculatorProvider;
import com.fr.stable.script.ColumnRowRange;
import com.fr.writex.cal.RowDataCalculator;
import com.fr.writex.collect.RowDataCollector;
import com.fr.writex.exception.WriteColumnMismatchException;

import java.sql.SQLException;
import java.util.List;

/**
 * Stand-in for the maker's write-back sheet: what the write-back actions do with it (append and
 * delete rows, find cells, collect rows of data, check values).
 */
public interface WBProvider {

    /** The area whose size an Excel import decides. */
    ExcelImportUncertainRect findUnCertainWriteExpandRect();

    int getBoxExpandSize(int columnIndex, int dsColumnSize);

    int getBoxExpandSize(int columnIndex, int dsColumnSize, boolean expandDiff);

    int getExistedBoxExpandSize(int columnIndex, int dsColumnSize, boolean expandDiff);

    RowDataCollector getGroupRowDataCollector(CalculatorProvider calculator, RowDataCalculator rowCalculator);

    ColumnRow getRelativeColumnRow(ColumnRow current, ColumnRow relativeCell);

    ColumnRow getRelativeColumnRow(ColumnRow cr);

    void resolveColumnMismatchException(Calculator calculator, WriteColumnMismatchException e) throws SQLException;

    List getExtendedColumnRowList(ColumnRow[] colRows, ColumnRow currentColumnRow);

    AlterRowData simpleAppendData(ColumnRow cr, boolean direction, int n, boolean hasStyle, boolean isAppendAll) throws WriteException;

    AlterRowData appendData(ColumnRow cr, boolean direction, int n, boolean hasStyle) throws WriteException;

    Object resolveColumnRowRange(ColumnRowRange range, ColumnRow cr);

    AlterRowData deleteData(ColumnRow cr) throws WriteException;

    void shrinkTOFit();

    void simpleDeleteData(ColumnRow cr) throws WriteException;

    ColumnRow resolveNextFocusPointAfterDelete(ColumnRow point);

    void unDeleteData(ColumnRow cr) throws WriteException;

    LongMap getRelationMap();

    int getCurrentSheetIndex();

    int getReportIndexBySheetName(String sheetName);

    /** Keeps the cell's value before its first recalculation. */
    void dealWithValue4Recal(CellElement ce);

    CellElementCaseCreator getDefaultCellElementCaseCreator();

    Calculator getCalculator();

    void addCellElement(WriteCellElement cell);

    void addCellElement(WriteCellElement cell, boolean fireEvent);

    boolean removeCellElement(WriteCellElement cell);

    WriteCellElement removeWriteCellElement(int column, int row);
}
