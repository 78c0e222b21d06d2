/*
 * Handles write-mode report requests over HTTP: it applies client cell edits to the session's
 * displayed workbook, renders one report pane into a string, and recalculates the cells that
 * depend on an edit, returning them as JSON. Incoming cell data is parsed as a workbook stream
 * into a temporary WorkBook, and each parsed cell is copied into the session book through the
 * subclass hook saveCellElement. calculateCells asks the edited report to recalculate each changed
 * cell. It keeps only results on sheets the client has loaded, adds location, value, presentation,
 * hyperlink and hidden row/column data to each, and drops entries whose JSON text repeats. The
 * license check runs once when the class is initialized, so a failing check stops every subclass
 * from loading.
 */
package com.fr.web.data;

import com.fr.base.ConfigManager;
import com.fr.base.DynamicUnitList;
import com.fr.base.ResultFormula;
import com.fr.base.Utils;
import com.fr.cache.Attachment;
import com.fr.form.ui.FieldEditor;
import com.fr.form.ui.MultiFileEditor;
import com.fr.general.ComparatorUtils;
import com.fr.general.DeclareRecordType;
import com.fr.general.Decrypt;
import com.fr.general.FArray;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.main.FineBook;
import com.fr.main.impl.WorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.main.workbook.WriteWorkBook;
import com.fr.performance.PerformanceManager;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.ExtraReportClassManager;
import com.fr.report.block.ResultElementCaseBlockImplement;
import com.fr.report.cell.CellElement;
import com.fr.report.cell.ResultCellElement;
import com.fr.report.cell.WidgetAttrElem;
import com.fr.report.cell.cellattr.CellGUIAttr;
import com.fr.report.core.shrink.ShrinkableReport;
import com.fr.report.core.PaintUtils;
import com.fr.report.core.ReportUtils;
import com.fr.report.core.reserve.RelationElem;
import com.fr.report.fun.ReportHeavyTDProcessor;
import com.fr.report.report.AbstractECReport;
import com.fr.report.report.ECReport;
import com.fr.report.report.Report;
import com.fr.report.report.ResultReport;
import com.fr.report.report.WriteECReport;
import com.fr.report.web.WebWrite;
import com.fr.report.worksheet.CalculatableReport;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.unit.FU;
import com.fr.stable.xml.FRFile;
import com.fr.web.JSONReportUtils;
import com.fr.web.attr.ReportWebAttr;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.session.SessionLocalManager;
import com.fr.web.session.SessionStashOperators;
import com.fr.web.utils.WebUtils;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class CalculableAction extends DataAction {
    static {
        // A RuntimeException thrown here surfaces as a class initialization error, so no subclass
        // can be used unless a license passes checkLicense.
        CalculableAction.checkLicense();
    }

    /**
     * Despite its name, JSONCellsData is read with readStream as a serialized workbook, whose
     * report names are sheet indices of the session's result workbook. Performance recording is
     * switched off for this thread while the cells are copied, then set back to the manager-wide
     * enabled value captured beforehand.
     */
    public void modifyCellElementValue(final ReportSessionIDInfor sessionIDInfor, final String JSONCellsData) throws Exception {
        final WorkBook book = new WorkBook();
        final ByteArrayInputStream bais = new ByteArrayInputStream(JSONCellsData.getBytes(StandardCharsets.UTF_8));
        book.readStream(bais, false);
        final ResultWorkBook result = sessionIDInfor.getWorkBook2Show();
        final boolean enable = PerformanceManager.getRecorderManager().isEnabled();
        PerformanceManager.getRecorderManager().setThreadEnabled(false);
        this.traversalWorkBook(book, result);
        PerformanceManager.getRecorderManager().setThreadEnabled(enable);
    }

    /**
     * Parses content into a workbook and returns the cell at (col, row) of the report whose name
     * equals the param's report index. It returns null when row is -1 or no report name matches.
     * The loop does not break, so if several reports share that name, the last one wins.
     */
    public CellElement getEditCell(final EditCellParam param, final String content) throws Exception {
        final int col = param.getCol();
        final int row = param.getRow();
        final String index = param.getReportIndex();
        final ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
        final WorkBook book = new WorkBook();
        book.readStream(bais, false);
        CellElement ce = null;
        if (row != -1) {
            ECReport eb = null;
            for (int i = 0; i < book.getReportCount(); i++) {
                if (ComparatorUtils.equals(index, book.getReportName(i))) {
                    eb = (ECReport) book.getReport(i);
                }
            }
            if (eb == null) {
                return null;
            }
            ce = eb.getCellElement(col, row);
        }
        return ce;
    }

    /**
     * Each report name in the temporary book is a decimal sheet index that Integer.parseInt maps
     * onto the result book, so a non-numeric name throws NumberFormatException. saveCellElement
     * returns the session-side cell, and the converted value is set on that cell. An Attachment
     * becomes an FRFile built from its type, file name and bytes, or a one-element FArray for a
     * multi-file widget. A Decrypt value becomes its decrypted password, and any other value
     * passes through unchanged.
     */
    private void traversalWorkBook(final WorkBook book, final ResultWorkBook result) {
        for (int reportCount = book.getReportCount(), i = 0; i < reportCount; ++i) {
            final ECReport tempReport = (ECReport) book.getReport(i);
            final Report report = result.getReport(Integer.parseInt(book.getReportName(i)));
            final Iterator iter = tempReport.cellIterator();
            while (iter.hasNext()) {
                final CellElement tempCell = (CellElement) iter.next();
                final CellElement ce = this.saveCellElement(report, tempCell);
                Object value = tempCell.getValue();
                if (value instanceof Attachment) {
                    final Attachment att = (Attachment) value;
                    // A multi-file editor holds a list of files, so the single uploaded attachment
                    // is wrapped in an array.
                    if (ce instanceof WidgetAttrElem && ((WidgetAttrElem) ce).getWidget() instanceof MultiFileEditor) {
                        value = new FArray();
                        ((FArray) value).add(att);
                    } else {
                        value = new FRFile(att.getType(), att.getFilename(), att.getBytes());
                    }
                } else if (value instanceof Decrypt) {
                    final Decrypt decrypt = (Decrypt) value;
                    value = Decrypt.decrypt(decrypt.getOriginalPassword(), decrypt.getPwd());
                }
                ce.setValue(value);
            }
            // Re-fitting happens once per report, after all of its cells are written, rather than
            // once per cell.
            if (report instanceof ShrinkableReport) {
                ((ShrinkableReport) report).shrinkTOFit();
            }
        }
    }

    /**
     * When the session is gone, the error handler reports a time-out and nothing else is written.
     * Otherwise the work runs while holding a lock on the session object, so requests for the same
     * session take turns loading the stash and rendering.
     */
    protected void readContent(final HttpServletRequest req, final HttpServletResponse res, final String sessionID) throws Exception {
        final ReportSessionIDInfor sessionIDInfor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        if (sessionIDInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "SessionID: \"" + sessionID + "\" time out.");
            return;
        }
        synchronized (sessionIDInfor) {
            final String cutPage = WebUtils.getHTTPRequestParameter(req, "__cutpage__");
            int pageNumber = WebUtils.receivePageNumber(req);
            // A cut-page request that arrives with page number 0 is treated as a request for page
            // 1.
            if (cutPage != null && pageNumber == 0) {
                pageNumber = 1;
            }
            // The session stash is loaded before the report and web attributes are read, so those
            // reads see the loaded state.
            SessionStashOperators.getInstance().load(req, sessionIDInfor);
            final int reportIndex = WebUtils.getHTTPRequestIntParameter(req, "reportIndex", 0);
            final ResultReport report = sessionIDInfor.getReport2Show(reportIndex);
            final ReportWebAttr riwa = sessionIDInfor.getContextBook().getReportWebAttr();
            final boolean viewAtLeft = this.isWriteViewAtLeft(riwa);
            final boolean withinWidget = this.isShowWidgetsNow(riwa);
            try {
                final StringWriter sw = new StringWriter();
                final PrintWriter writer = new PrintWriter(sw);
                // The processor is an optional extra class. When none is registered,
                // isCellsOutOfLimit stays false.
                final ReportHeavyTDProcessor processor = (ReportHeavyTDProcessor) ExtraReportClassManager.getInstance().getSingle("ReportHeavyTDProcessor");
                boolean isCellsOutOfLimit = false;
                if (processor != null) {
                    isCellsOutOfLimit = processor.shouldUseLightHeavyTD(sessionIDInfor);
                }
                // The pane is rendered into a StringWriter first, so the complete markup can be
                // passed to printWithWatermark in one piece.
                this.writeECPane(req, writer, (ECReport) report, reportIndex, cutPage, pageNumber, new ReportRepositoryDeal(req, sessionIDInfor, 96), viewAtLeft, withinWidget, isCellsOutOfLimit);
                writer.flush();
                writer.close();
                this.printWithWatermark(req, res, sessionIDInfor, sw.toString());
            } catch (Exception e) {
                // Any failure during rendering or output is rethrown wrapped by
                // SessionLocalManager.
                throw SessionLocalManager.createLogPackedException(e);
            }
        }
    }

    /**
     * Returns true when no WebWrite setting can be found at all. Otherwise it returns that
     * setting's view-at-left flag.
     */
    public boolean isWriteViewAtLeft(final ReportWebAttr riwa) {
        final WebWrite web = this.getWebWrite(riwa);
        return web == null || web.isViewAtLeft();
    }

    /**
     * When no WebWrite setting is found, the value comes from a default-constructed WebWrite.
     */
    public boolean isShowWidgetsNow(final ReportWebAttr riwa) {
        final WebWrite web = this.getWebWrite(riwa);
        return (web != null) ? web.isShowWidgets() : new WebWrite().isShowWidgets();
    }

    /**
     * Resolution order: the given attribute first, and the global ReportWebAttr when the given one
     * is null or has no WebWrite. Returns null only when neither yields one. Example: a report
     * attribute with a null WebWrite plus a global attribute holding W returns W.
     */
    protected WebWrite getWebWrite(ReportWebAttr riwa) {
        if (riwa == null) {
            riwa = (ReportWebAttr) ConfigManager.getProviderInstance().getGlobalAttribute((Class) ReportWebAttr.class);
        }
        if (riwa == null) {
            return null;
        }
        if (riwa.getWebWrite() == null) {
            riwa = (ReportWebAttr) ConfigManager.getProviderInstance().getGlobalAttribute((Class) ReportWebAttr.class);
        }
        return (riwa == null) ? null : riwa.getWebWrite();
    }

    /**
     * Subclasses state which declare-record type their action represents.
     */
    protected abstract DeclareRecordType getDeclareRecordType();

    /**
     * Given a target report and a parsed cell, the subclass returns the report's cell that should
     * receive the value. traversalWorkBook sets the converted value on whatever cell is returned.
     */
    protected abstract CellElement saveCellElement(final Report p0, final CellElement p1);

    /**
     * An empty or null list returns before any writer is created. A negative editReportIndex
     * returns before any JSON is written. The response is either {success:true, array:[...]} or
     * {error: message}.
     */
    public void calculateCells(final ReportSessionIDInfor sessionIDInfor, final List<CellElement> cellElements, final HttpServletRequest req, final HttpServletResponse res) throws Exception {
        if (cellElements == null || cellElements.isEmpty()) {
            return;
        }
        final PrintWriter pw = WebUtils.createPrintWriter(res);
        try {
            final FineBook book = sessionIDInfor.getWorkBook2Show();
            final int editReportIndex = Utils.string2Number(WebUtils.getHTTPRequestParameter(req, "editReportIndex")).intValue();
            if (editReportIndex < 0) {
                return;
            }
            // loadidxs is a JSON array of sheet indices already loaded on the client. An index
            // outside 0..reportCount-1 throws, and the catch below turns that into the error
            // response.
            final JSONArray jsonArray = new JSONArray(WebUtils.getHTTPRequestParameter(req, "loadidxs"));
            final int[] loaded = new int[book.getReportCount()];
            for (int idx = 0; idx < jsonArray.length(); ++idx) {
                final int i = jsonArray.getInt(idx);
                loaded[i] = 1;
            }
            final JSONArray cellJA = new JSONArray();
            // Entries are deduplicated by their JSON text. If two edited cells both update C5 to
            // the same value, C5 is sent once. If the values differ, both entries are kept.
            final Set<String> cellJASet = new HashSet<String>();
            for (final CellElement ce : cellElements) {
                JSONArray ja = this.dealWithCells(req, sessionIDInfor, ce, book, editReportIndex, loaded);
                for (int i2 = 0; i2 < ja.length(); ++i2) {
                    final JSONObject jo = ja.getJSONObject(i2);
                    if (!cellJASet.contains(jo.toString())) {
                        cellJA.put(jo);
                        cellJASet.add(jo.toString());
                    }
                }
            }
            cellJASet.clear();
            final JSONObject cellJO = new JSONObject();
            cellJO.put("success", true);
            cellJO.put("array", cellJA);
            pw.write(cellJO.toString());
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), (Throwable) e);
            final JSONObject cellJO2 = new JSONObject();
            cellJO2.put("error", e.getMessage());
            pw.write(cellJO2.toString());
        }
        pw.flush();
        pw.close();
    }

    /**
     * Recalculates the edited cell's position on the edit report, using the session's execution
     * parameters, and gets back the affected cells as RelationElems that may sit on other sheets.
     * Any exception is logged and the array built so far is returned, so one failing cell does not
     * fail the whole response.
     */
    private JSONArray dealWithCells(final HttpServletRequest req, final ReportSessionIDInfor sessionIDInfor, final CellElement ce, final FineBook book, final int editReportIndex, final int[] loaded) {
        final JSONArray cellJA = new JSONArray();
        try {
            final CalculatableReport eb = (CalculatableReport) book.getReport(editReportIndex);
            final List valueElementList = eb.recalculateCertainCell(ColumnRow.valueOf(ce.getColumn(), ce.getRow()), ce.getValue(), sessionIDInfor.getParameterMap4Execute());
            final Calculator cal = this.prepareCalPresent4Recal(sessionIDInfor);
            final String initDependence = WebUtils.getHTTPRequestParameter(req, "dependence");
            // The request's dependence value is pushed as a name space, so presentation formulas
            // evaluated by subclasses can resolve it.
            cal.pushNameSpace(new FieldEditor.DependenceNameSpace(initDependence));
            for (int m = 0, msize = valueElementList.size(); m < msize; ++m) {
                final RelationElem valueElement = (RelationElem) valueElementList.get(m);
                // Cells on sheets the client has not loaded are skipped, because the client has
                // nothing to update for them.
                if (loaded[valueElement.getSheetIndex()] == 1) {
                    final JSONObject cellJO = new JSONObject();
                    final CellElement tempCE = valueElement.getCell();
                    final Object value = valueElement.getCell().getValue();
                    this.pushLocationInfo(valueElement, cellJO);
                    this.pushCellValue(value, cellJO);
                    this.doPresent4Recal(cellJO, cal, book, valueElement, tempCE, value);
                    this.doHyperlink4Recal(cellJO, book, valueElement, tempCE, new ReportRepositoryDeal(req, sessionIDInfor));
                    // checkHiddenColRow may append merge-adjusted copies of cellJO to cellJA,
                    // before cellJO itself is added on the line below.
                    this.checkHiddenColRow(valueElement, sessionIDInfor, tempCE, cellJA, cellJO);
                    // The row grown is the changed cell's row number, looked up in the edited
                    // report given by editReportIndex.
                    this.shrinkRowHeight(tempCE, book, editReportIndex);
                    cellJA.put(cellJO);
                }
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("parse error @" + this.getClass().getName(), (Throwable) e);
        }
        return cellJA;
    }

    private void pushLocationInfo(final RelationElem valueElement, final JSONObject cellJO) {
        final CellElement tempCE = valueElement.getCell();
        cellJO.put("idx", valueElement.getSheetIndex());
        cellJO.put("col", tempCE.getColumn());
        cellJO.put("row", tempCE.getRow());
    }

    /**
     * A formula value is sent as its computed result under the key "cv".
     */
    private void pushCellValue(Object value, final JSONObject cellJO) {
        if (value instanceof ResultFormula) {
            value = ((ResultFormula) value).getResult();
        }
        cellJO.put("cv", JSONReportUtils.object2JSONable(value));
    }

    /**
     * Runs only when the row's current height is above zero, so hidden rows stay hidden. For each
     * cell in the row that is not skipped and spans a non-zero width, it measures the preferred
     * height at that width. The row becomes the larger of those heights and its current height, so
     * it can only grow. Example: height 20 with cells wanting 15 and 30 becomes 30.
     */
    private void shrinkRowHeight(final CellElement ce, final FineBook book, final int reportIndex) {
        long maxRowHeightNeeded = 0L;
        final int tempRow = ce.getRow();
        final ResultElementCaseBlockImplement eb = (ResultElementCaseBlockImplement) ((AbstractECReport) book.getElementCaseReport(reportIndex)).getBlock();
        final DynamicUnitList rowHeightList = eb.getRowHeightList_DEC();
        final int shrinkToFitMode = ReportUtils.getReportSettings(book.getElementCaseReport(reportIndex)).getShrinkToFitMode();
        final Iterator re = eb.getCellCase().getRow(tempRow);
        final boolean adjust = rowHeightList.get(tempRow).more_than_zero();
        if (adjust) {
            while (re.hasNext()) {
                final ResultCellElement rce = (ResultCellElement) re.next();
                final CellGUIAttr cellGUIAttr = rce.getCellGUIAttr();
                if (this.isCellHeightSkip(shrinkToFitMode, cellGUIAttr)) {
                    continue;
                }
                // The width is summed over every column the cell spans, from column to column plus
                // span.
                final long tempWidth = eb.getColumnWidthList_DEC().getRangeValue(rce.getColumn(), rce.getColumn() + rce.getColumnSpan()).toFU();
                if (tempWidth == 0L) {
                    continue;
                }
                final long tempMax = PaintUtils.analyzeCellElementPreferredHeight(rce, FU.getInstance(tempWidth)).toFU();
                maxRowHeightNeeded = Math.max(tempMax, maxRowHeightNeeded);
            }
            rowHeightList.setToFU(tempRow, Math.max(maxRowHeightNeeded, rowHeightList.get(tempRow).toFU()));
        }
    }

    /**
     * With no GUI attribute, a cell is skipped only in shrink mode 2. With an attribute, it is
     * skipped for adjust mode 0 or 2, or for adjust mode 3 under shrink mode 2. Example: shrink
     * mode 1 with adjust mode 3 is measured, while shrink mode 2 with adjust mode 3 is skipped.
     */
    private boolean isCellHeightSkip(final int shrinkToFitMode, final CellGUIAttr cellGUIAttr) {
        if (cellGUIAttr == null) {
            return shrinkToFitMode == 2;
        }
        return (shrinkToFitMode == 2 && cellGUIAttr.getAdjustMode() == 3) || cellGUIAttr.getAdjustMode() == 2 || cellGUIAttr.getAdjustMode() == 0;
    }

    private void checkHiddenColRow(final RelationElem valueElement, final ReportSessionIDInfor sessionIDInfor, final CellElement tempCE, final JSONArray cellJA, final JSONObject cellJO) {
        // The session's displayed workbook is cast to WriteWorkBook to read the real column widths
        // and row heights of the element's sheet. Errors are logged, and the cell itself is still
        // added by the caller.
        final WriteECReport writeEC = (WriteECReport) ((WriteWorkBook) sessionIDInfor.getWorkBook2Show()).getWriteReport(valueElement.getSheetIndex());
        try {
            this.addHiddenRow(tempCE, writeEC, cellJA, cellJO);
            this.addHiddenColumn(tempCE, writeEC, cellJA, cellJO);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), (Throwable) e);
        }
    }

    /**
     * For a merged cell whose first column has zero width, the loop finds the first column after
     * it with non-zero width. If that column still lies inside the span, a copy of the cell entry
     * with "col" set to it is added. Example: column 2 with span 4 and columns 2–3 hidden gives
     * realSpan 4, and since 6 > 4, a copy at column 4 is added.
     */
    private void addHiddenColumn(final CellElement tempCE, final WriteECReport book, final JSONArray cellJA, final JSONObject cellJO) throws Exception {
        if (tempCE.getColumnSpan() > 1 && book.getColumnWidth(tempCE.getColumn()).equal_zero()) {
            int realSpan = tempCE.getColumn() + 1;
            while (book.getColumnWidth(realSpan).equal_zero()) {
                ++realSpan;
            }
            if (tempCE.getColumn() + tempCE.getColumnSpan() > realSpan) {
                this.addMergeCell(cellJA, cellJO, "col", realSpan);
            }
        }
    }

    /**
     * This is the row counterpart of addHiddenColumn. Example: row 5 with span 3 and row 5 hidden
     * gives realSpan 6, and since 8 > 6, a copy with "row" 6 is added.
     */
    private void addHiddenRow(final CellElement tempCE, final WriteECReport book, final JSONArray cellJA, final JSONObject cellJO) throws Exception {
        if (tempCE.getRowSpan() > 1 && book.getRowHeight(tempCE.getRow()).equal_zero()) {
            int realSpan = tempCE.getRow() + 1;
            while (book.getRowHeight(realSpan).equal_zero()) {
                ++realSpan;
            }
            if (tempCE.getRow() + tempCE.getRowSpan() > realSpan) {
                this.addMergeCell(cellJA, cellJO, "row", realSpan);
            }
        }
    }

    private void addMergeCell(final JSONArray cellJA, final JSONObject cellJO, final String key, final int realSpan) throws Exception {
        // Copying through the JSON text leaves the original cellJO unchanged while the copy's key
        // is overwritten.
        final JSONObject newEle = new JSONObject(cellJO.toString());
        newEle.put(key, realSpan);
        cellJA.put(newEle);
    }

    /**
     * The default supplies no calculator. Subclasses that render presentation values override
     * this.
     */
    protected Calculator prepareCalPresent4Recal(final ReportSessionIDInfor sessionIDInfor) {
        return null;
    }

    /**
     * This does nothing by default. Subclasses can add presentation output for a recalculated cell
     * to cellJO.
     */
    protected void doPresent4Recal(final JSONObject cellJO, final Calculator cal, final FineBook book, final RelationElem valueElement, final CellElement tempCE, final Object value) throws Exception {
    }

    /**
     * This does nothing by default. Subclasses can add hyperlink output for a recalculated cell to
     * cellJO.
     */
    protected void doHyperlink4Recal(final JSONObject cellJO, final FineBook book, final RelationElem valueElement, final CellElement tempCE, final ReportRepositoryDeal reportRepositoryDeal) throws Exception {
    }

    // Rejects a missing license and license objects whose accessors are not native.
    private static void checkLicense() {
        final License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        // getMethods includes inherited public methods. Every one except getJSONObject whose name
        // starts with is, get or max, or exactly matches a listed name, must be native. Example: a
        // public non-native isValid on the license class causes a rejection.
        final Method[] ms = license.getClass().getMethods();
        final String[] names = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (final Method m : ms) {
            final String name = m.getName();
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(names, name)) && !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
