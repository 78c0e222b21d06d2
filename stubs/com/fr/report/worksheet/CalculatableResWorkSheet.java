package com.fr.report.worksheet;

import com.fr.base.DynamicUnitList;
import com.fr.data.TableDataSource;
import com.fr.main.FineBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.page.PageSetProvider;
import com.fr.page.PaperSettingProvider;
import com.fr.page.ReportHFProvider;
import com.fr.page.ReportPageAttrProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.privilege.finegrain.ColumnRowPrivilegeControl;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.FloatElement;
import com.fr.report.cell.ResultCellElement;
import com.fr.report.core.ReportHF;
import com.fr.report.core.engine.WorkSheetExecutor;
import com.fr.report.report.Report;
import com.fr.report.report.ResultECReport;
import com.fr.report.report.WriteECReport;
import com.fr.script.Calculator;
import com.fr.stable.unit.FU;
import com.fr.stable.unit.UNIT;
import com.fr.stable.xml.XMLPrintWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the maker's calculated sheet that keeps its executor for later recalculation. It
 * holds its result cells in a grid (block), with row heights, column widths and the template row
 * and column of each; expanding, laying out and recalculating are the engine's.
 */
public abstract class CalculatableResWorkSheet implements ResultECReport {

    /**
     * The executor that calculated the sheet, or null when it was released.
     */
    public abstract WorkSheetExecutor getSE();

    private static final int DPI = 96;

    /** The result cells, by row and then column. */
    protected TreeMap<Long, CellElement> block = new TreeMap<Long, CellElement>();

    private List<FloatElement> floatElements = new ArrayList<FloatElement>();

    private DynamicUnitList rowHeights = new DynamicUnitList(FU.valueOfPix(19, DPI));

    private DynamicUnitList columnWidths = new DynamicUnitList(FU.valueOfPix(72, DPI));

    /** The template row and column each result row and column comes from. */
    private int[] rowMappingArray = new int[0];

    private int[] columnMappingArray = new int[0];

    private ResultWorkBook resultWorkBook;

    private ReportSettingsProvider reportSettings;

    private ReportPageAttrProvider reportPageAttr;

    private final Map<Integer, ReportHFProvider> headers = new HashMap<Integer, ReportHFProvider>();

    private final Map<Integer, ReportHFProvider> footers = new HashMap<Integer, ReportHFProvider>();

    private static long key(int column, int row) {
        return ((long) row << 32) | (column & 0xffffffffL);
    }

    /** Calculates the sheet's formula cells again; gives the cells whose value changed. */
    public abstract List recalculate(Report tplReport, Map parameterMap, boolean isApartCal);

    /** Calculating formulas again is the formula engine's. */
    protected List recalculate(ResultECReport sheet, Calculator calculator, Map parameterMap, Iterator cells, boolean isApartCal) {
        throw new UnsupportedOperationException("Recalculating formulas needs the formula engine.");
    }

    /** The sheet's pages on the paper: laying out pages is the report engine's. */
    public PageSetProvider generateReportPageSet(PaperSettingProvider paper) {
        return generateReportPageSet(null, paper);
    }

    protected PageSetProvider generateReportPageSet(WriteECReport sheet, PaperSettingProvider paper) {
        throw new UnsupportedOperationException("Laying out pages needs the report engine.");
    }

    /** Puts the cell at its place, replacing the one there. */
    public void addCellElement(CellElement cell) {
        addCellElement(cell, true);
    }

    /** Puts the cell at its place; an existing cell there stays unless override is set. */
    public void addCellElement(CellElement cell, boolean override) {
        long k = key(cell.getColumn(), cell.getRow());
        if (override || !block.containsKey(k)) {
            block.put(k, cell);
        }
    }

    public boolean removeCellElement(CellElement cell) {
        long k = key(cell.getColumn(), cell.getRow());
        if (block.get(k) == cell) {
            block.remove(k);
            return true;
        }
        return false;
    }

    @Override
    public void addCellElement(ResultCellElement cell) {
        addCellElement((CellElement) cell, true);
    }

    @Override
    public void addCellElement(ResultCellElement cell, boolean override) {
        addCellElement((CellElement) cell, override);
    }

    @Override
    public boolean removeCellElement(ResultCellElement cell) {
        return removeCellElement((CellElement) cell);
    }

    @Override
    public ResultCellElement removeResultCellElement(int column, int row) {
        CellElement cell = block.get(key(column, row));
        if (cell instanceof ResultCellElement) {
            block.remove(key(column, row));
            return (ResultCellElement) cell;
        }
        return null;
    }

    @Override
    public CellElement getCellElement(int column, int row) {
        return block.get(key(column, row));
    }

    @Override
    public ResultCellElement getResultCellElement(int column, int row) {
        CellElement cell = getCellElement(column, row);
        return cell instanceof ResultCellElement ? (ResultCellElement) cell : null;
    }

    @Override
    public Object getCellValue(int column, int row) {
        CellElement cell = getCellElement(column, row);
        return cell == null ? null : cell.getValue();
    }

    /** Sets the value of the cell at the place; a result sheet takes no new cells. */
    @Override
    public void setCellValue(int column, int row, Object value) {
        CellElement cell = getCellElement(column, row);
        if (cell == null) {
            throw new UnsupportedOperationException("A result sheet takes no new cells.");
        }
        cell.setValue(value);
    }

    /** The cells, row by row. */
    @Override
    public Iterator cellIterator() {
        return new ArrayList<CellElement>(block.values()).iterator();
    }

    @Override
    public Iterator getRow(int row) {
        return new ArrayList<CellElement>(block.subMap(key(0, row), key(0, row + 1)).values()).iterator();
    }

    @Override
    public Iterator getColumn(int column) {
        List<CellElement> cells = new ArrayList<CellElement>();
        for (CellElement cell : block.values()) {
            if (cell.getColumn() == column) {
                cells.add(cell);
            }
        }
        return cells.iterator();
    }

    /** The cells that overlap the area. */
    @Override
    public Iterator intersect(int column, int row, int width, int height) {
        List<CellElement> cells = new ArrayList<CellElement>();
        for (CellElement cell : block.values()) {
            if (cell.getColumn() < column + width && cell.getColumn() + cell.getColumnSpan() > column
                    && cell.getRow() < row + height && cell.getRow() + cell.getRowSpan() > row) {
                cells.add(cell);
            }
        }
        return cells.iterator();
    }

    @Override
    public int getColumnCount() {
        int count = columnMappingArray.length;
        for (CellElement cell : block.values()) {
            count = Math.max(count, cell.getColumn() + cell.getColumnSpan());
        }
        return count;
    }

    @Override
    public int getRowCount() {
        int count = rowMappingArray.length;
        for (CellElement cell : block.values()) {
            count = Math.max(count, cell.getRow() + cell.getRowSpan());
        }
        return count;
    }

    @Override
    public FU getRowHeight(int row) {
        return FU.getInstance(rowHeights.get(row).toFU());
    }

    @Override
    public FU getColumnWidth(int column) {
        return FU.getInstance(columnWidths.get(column).toFU());
    }

    @Override
    public void setRowHeight(int row, UNIT height) {
        rowHeights.set(row, height);
    }

    @Override
    public void setColumnWidth(int column, UNIT width) {
        columnWidths.set(column, width);
    }

    @Override
    public DynamicUnitList getRowHeightList_DEC() {
        return rowHeights;
    }

    @Override
    public DynamicUnitList getColumnWidthList_DEC() {
        return columnWidths;
    }

    @Override
    public int[] getRowMappingArray() {
        return rowMappingArray;
    }

    @Override
    public int[] getColumnMappingArray() {
        return columnMappingArray;
    }

    @Override
    public Iterator floatIterator() {
        return new ArrayList<FloatElement>(floatElements).iterator();
    }

    @Override
    public FloatElement getFloatElement(String name) {
        for (FloatElement element : floatElements) {
            if (name != null && name.equals(element.getName())) {
                return element;
            }
        }
        return null;
    }

    /** A result sheet holds no privilege controls. */
    @Override
    public ColumnRowPrivilegeControl getRowPrivilegeControl(int rowIndex) {
        return null;
    }

    @Override
    public ColumnRowPrivilegeControl getColumnPrivilegeControl(int columnIndex) {
        return null;
    }

    @Override
    public void addRowPrivilegeControl(int rowIndex, String roles) {
        throw new UnsupportedOperationException("Privileges are set on the template.");
    }

    @Override
    public void addColumnPrivilegeControl(int columnIndex, String roles) {
        throw new UnsupportedOperationException("Privileges are set on the template.");
    }

    @Override
    public void removeRowPrivilegeControl(int rowIndex, String roles) {
        throw new UnsupportedOperationException("Privileges are set on the template.");
    }

    @Override
    public void removeColumnPrivilegeControl(int columnIndex, String roles) {
        throw new UnsupportedOperationException("Privileges are set on the template.");
    }

    @Override
    public boolean isElementCaseReport() {
        return true;
    }

    /** No filter is applied to a calculated sheet's cells. */
    @Override
    public boolean isFiltered(CellElement cell) {
        return false;
    }

    /** Shrinking a cell to its content is the layout engine's. */
    @Override
    public void prepare2ShrinkRealWidthOrHeight4Cell(CellElement current, int gap) {
        throw new UnsupportedOperationException("Shrinking cells needs the layout engine.");
    }

    @Override
    public Iterator iteratorOfElementCase() {
        List<Object> cases = new ArrayList<Object>();
        cases.add(this);
        return cases.iterator();
    }

    @Override
    public ResultWorkBook getResultWorkBook() {
        return resultWorkBook;
    }

    @Override
    public void setResultWorkBook(ResultWorkBook resultWorkBook) {
        this.resultWorkBook = resultWorkBook;
    }

    @Override
    public FineBook getBook() {
        return resultWorkBook;
    }

    @Override
    public TableDataSource getTableDataSource() {
        return resultWorkBook;
    }

    @Override
    public ReportSettingsProvider getReportSettings() {
        return reportSettings;
    }

    @Override
    public void setReportSettings(ReportSettingsProvider reportSettings) {
        this.reportSettings = reportSettings;
    }

    @Override
    public ReportPageAttrProvider getReportPageAttr() {
        return reportPageAttr;
    }

    @Override
    public void setReportPageAttr(ReportPageAttrProvider reportPageAttr) {
        this.reportPageAttr = reportPageAttr;
    }

    @Override
    public ReportHFProvider getHeader(int reportPageType) {
        return headers.get(reportPageType);
    }

    @Override
    public ReportHFProvider getFooter(int reportPageType) {
        return footers.get(reportPageType);
    }

    @Override
    public void setHeader(int reportPageType, ReportHF header) {
        headers.put(reportPageType, header);
    }

    @Override
    public void setFooter(int reportPageType, ReportHF footer) {
        footers.put(reportPageType, footer);
    }

    /** Writing a calculated sheet as a template is not done. */
    @Override
    public void writeCommonXML(XMLPrintWriter writer) {
        throw new UnsupportedOperationException("A calculated sheet is not written as a template.");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        CalculatableResWorkSheet copy = (CalculatableResWorkSheet) super.clone();
        copy.block = new TreeMap<Long, CellElement>(block);
        copy.floatElements = new ArrayList<FloatElement>(floatElements);
        return copy;
    }
}
