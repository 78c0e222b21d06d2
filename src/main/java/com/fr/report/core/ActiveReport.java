/*
 * Wraps a WorkSheet as a PageECReport. Header, footer, page attribute, settings and row/column
 * size calls go straight to the wrapped sheet. The data source, book and result workbook getters
 * all return the one workbook field set by setResultWorkBook. Cell, float element, row/column
 * editing, recalculation, page set and XML calls throw UnsupportedOperationException. The
 * privilege-control and shrink methods do nothing, and their getters return null or false. Class
 * initialization runs the license check before ALERT_INFO is built.
 */
package com.fr.report.core;

import com.fr.data.TableDataSource;
import com.fr.general.Inter;
import com.fr.main.FineBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.page.PageSetProvider;
import com.fr.page.PaperSettingProvider;
import com.fr.page.ReportHFProvider;
import com.fr.page.ReportPageAttrProvider;
import com.fr.page.ReportSettingsProvider;
import com.fr.privilege.finegrain.ColumnRowPrivilegeControl;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.FloatElement;
import com.fr.report.cell.ResultCellElement;
import com.fr.report.report.PageECReport;
import com.fr.report.report.Report;
import com.fr.report.report.ResultECReport;
import com.fr.report.worksheet.WorkSheet;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.unit.FU;
import com.fr.stable.unit.UNIT;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Map;

/**
 * Report wrapper around a worksheet. Headers, footers, page attributes, settings and
 * row/column sizes are delegated to the worksheet; most cell and float element
 * operations are unsupported.
 */
public abstract class ActiveReport implements PageECReport {

    /**
     * Localized alert text framed by asterisks. It is assigned only after checkLicense returns, so
     * a failed check stops before the text lookup.
     */
    protected static final String ALERT_INFO;
    /**
     * The sheet every forwarding method calls into. clone tolerates null here, but the forwarding
     * methods dereference it directly.
     */
    protected WorkSheet packee;
    /**
     * Stays null until setResultWorkBook is called, so the three book getters return null before
     * then.
     */
    protected ResultWorkBook workbook;

    static {
        checkLicense();
        ALERT_INFO = "***********" + Inter.getLocText("Fine-Engine_Report_Layer_Report_Alert_Info") + "***********";
    }

    public ActiveReport(WorkSheet packee) {
        this.packee = packee;
    }

    @Override
    public TableDataSource getTableDataSource() {
        // The one result workbook serves as the table data source, the book and the result
        // workbook.
        return workbook;
    }

    @Override
    public FineBook getBook() {
        return workbook;
    }

    @Override
    public ResultWorkBook getResultWorkBook() {
        return workbook;
    }

    /**
     * The wrapper is itself the report, so it returns itself.
     */
    public Report getReport() {
        return this;
    }

	@Override
    public Iterator iteratorOfElementCase() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ReportHFProvider getFooter(int i) {
        // The index goes through unchanged; the worksheet decides what each index means and how it
        // handles an out-of-range one.
        return packee.getFooter(i);
    }

    @Override
    public ReportHFProvider getHeader(int i) {
        return packee.getHeader(i);
    }

    @Override
    public ReportPageAttrProvider getReportPageAttr() {
        return packee.getReportPageAttr();
    }

    @Override
    public ReportSettingsProvider getReportSettings() {
        return packee.getReportSettings();
    }

	/**
	 * Row heights and column widths come from the wrapped sheet's settings, not from any computed
	 * result.
	 */
	@Override
    public FU getRowHeight(int i) {
        return packee.getRowHeight(i);
    }

    @Override
    public FU getColumnWidth(int i) {
        return packee.getColumnWidth(i);
    }

    @Override
    public void setFooter(int i, ReportHF reportHF) {
        // This writes into the wrapped sheet, so anything else holding the same WorkSheet instance
        // sees the change.
        packee.setFooter(i, reportHF);
    }

    @Override
    public void setHeader(int i, ReportHF reportHF) {
        packee.setHeader(i, reportHF);
    }

    @Override
    public void setReportPageAttr(ReportPageAttrProvider reportPageAttrProvider) {
        packee.setReportPageAttr(reportPageAttrProvider);
    }

    @Override
    public void setReportSettings(ReportSettingsProvider reportSettingsProvider) {
        packee.setReportSettings(reportSettingsProvider);
    }

    @Override
    public void setRowHeight(int i, UNIT u) {
        packee.setRowHeight(i, u);
    }

    @Override
    public void setColumnWidth(int i, UNIT u) {
        packee.setColumnWidth(i, u);
    }

    @Override
    public void setResultWorkBook(ResultWorkBook resultWorkBook) {
        // The workbook is stored by reference. clone does not copy it, so clones share it.
        this.workbook = resultWorkBook;
    }

    @Override
    public ResultECReport processWidgetAsImage(ResultECReport ecReport) {
        // Returns its argument unchanged; no widget is turned into an image here.
        return ecReport;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone makes a shallow copy, so workbook stays shared with the original.
        ActiveReport report = (ActiveReport) super.clone();
        if (packee != null) {
            // Deep-copies the sheet, so setters called on the clone (setHeader, setRowHeight and
            // the rest) leave the original report's sheet untouched.
            report.packee = (WorkSheet) packee.clone();
        }
        return report;
    }

	@Override
    public void recalculate(Report recalculatedreport, Map paramsMapOfElementCase) {
        // Recalculation is not available through this wrapper, and neither is page set generation
        // below.
        throw new UnsupportedOperationException("Not supported yet.");
    }

	@Override
    public PageSetProvider generateReportPageSet(PaperSettingProvider ps) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

	@Override
    public void readXML(XMLableReader reader) {
        // Neither XML reading nor writing is supported, so this report cannot be persisted through
        // these methods.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void writeXML(XMLPrintWriter xmlPrintWriter) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void writeCommonXML(XMLPrintWriter xmlPrintWriter) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void insertColumn(int i) {
        // Structural edits to rows and columns are rejected, like every other grid mutation in
        // this class.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void insertRow(int i) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeColumn(int i) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeRow(int i) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setCellValue(int i, int i1, Object o) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Object getCellValue(int column, int row) {
        // Cell reads throw too, rather than returning null, so callers cannot probe cells through
        // this wrapper.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public CellElement getCellElement(int column, int row) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Iterator getColumn(int index) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public CellElement removeCellElement(int column, int row) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeAllCellElements() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void merge(int i, int i1, int i2, int i3) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Iterator intersect(int i, int i1, int i2, int i3) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getColumnCount() {
        // The column and row counts also throw instead of returning zero; sizes are available only
        // per index through getColumnWidth and getRowHeight.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getRowCount() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Iterator cellIterator() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Iterator getRow(int index) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void addFloatElement(FloatElement floatElement) {
        // All float element operations, including lookup and iteration, throw
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean removeFloatElement(FloatElement floatElement) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public FloatElement removeFloatElement(String name) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeAllFloatElements() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void bringFloatElementToFront(FloatElement floatElement) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void sendFloatElementToBack(FloatElement floatElement) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void bringFloatElementForward(FloatElement floatElement) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void sendFloatElementBackward(FloatElement floatElement) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public FloatElement getFloatElement(String name) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Iterator floatIterator() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ResultCellElement getResultCellElement(int column, int row) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int[] getRowMappingArray() {
        // No row or column mapping is kept, so both mapping arrays are unavailable.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int[] getColumnMappingArray() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void addCellElement(ResultCellElement rce) {
        // Adding or removing result cell elements is unsupported in every overload.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void addCellElement(ResultCellElement rce, boolean replace) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean removeCellElement(ResultCellElement rce) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ResultCellElement removeResultCellElement(int column, int row) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

	/**
	 * The privilege-control mutators return normally and record nothing, unlike the cell methods,
	 * which throw.
	 */
	@Override
    public void addRowPrivilegeControl(int columnIndex, String roles) {

	}

	@Override
    public void addColumnPrivilegeControl(int rowIndex, String roles) {

	}

	@Override
    public void removeColumnPrivilegeControl(int columnIndex, String roles) {

	}

	@Override
    public void removeRowPrivilegeControl(int rowIndex, String roles) {

	}

	@Override
    public ColumnRowPrivilegeControl getRowPrivilegeControl(int rowIndex) {
        // No privilege control is ever stored, so both lookups return null and callers must handle
        // that.
        return null;
    }

	@Override
    public ColumnRowPrivilegeControl getColumnPrivilegeControl(int columnIndex) {
        return null;
    }

	/**
	 * Shrinking to fit the paper and the per-cell shrink preparation are both no-ops.
	 */
	@Override
    public void shrinkToFitPaper(Calculator calculator) {

	}

	@Override
    public void prepare2ShrinkRealWidthOrHeight4Cell(CellElement current, int gap) {

	}

	@Override
    public boolean isFiltered(CellElement ce)
	{
		// No cell is ever treated as filtered.
		return false;
	}

	/**
	 * Throws when no license is registered. Otherwise it walks every public method of the license
	 * class and requires each one whose name starts with is, get or max, or equals a listed name,
	 * to be native. Any non-native match throws.
	 */
	private static void checkLicense() {
        final License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();

        // Exact names checked in addition to the prefixes. For example, "deadline" has no accessor
        // prefix but must still be native.
        String[] specialFields = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String name = method.getName();

            // getJSONObject is exempt, so a non-native getJSONObject does not fail the check.
            if (name.equals("getJSONObject")) {
                continue;
            }
            // Names without a checked prefix and not in the list are skipped. For example,
            // toString passes untouched, while getClass is checked.
            if (!name.startsWith("is") && !name.startsWith("get") && !name.startsWith("max") &&
                    !ArrayUtils.contains(specialFields, name)) {
                continue;
            }
            // accessor-like methods of the license must be native
            if (!Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
