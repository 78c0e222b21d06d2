/*
 * Handles the "write_present" command, which turns a raw value sent for one cell of a fill-in
 * report into that cell's display value. It finds the cell in the session workbook, builds a
 * calculator scoped to that report and cell, and applies the cell's Present to the value, with the
 * cell's widget adjusting the value first. The result is stored on the cell. Image or Painter
 * results are rendered at the cell's size and stored as a session attachment, and the result is
 * written back as JSON. A license check runs at class load.
 */
package com.fr.web.core.action2;

import com.fr.base.BaseUtils;
import com.fr.base.Painter;
import com.fr.base.TableDataNameSpace;
import com.fr.base.Utils;
import com.fr.base.present.Present;
import com.fr.cache.Attachment;
import com.fr.cache.type.AttachmentScope;
import com.fr.data.TableDataSource;
import com.fr.form.ui.FieldEditor;
import com.fr.form.ui.Widget;
import com.fr.main.workbook.WriteWorkBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.WriteCellElement;
import com.fr.report.cell.cellattr.core.CellUtils;
import com.fr.report.core.namespace.SimpleCellValueNameSpace;
import com.fr.report.report.Report;
import com.fr.report.report.WriteECReport;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.unit.FU;
import com.fr.web.AttachmentHelper;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.utils.WebUtils;

import java.awt.Image;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WritePresentAction extends ActionNoSessionCMD {

	static {
        // Executes at class initialization; a thrown exception keeps the action from loading.
        checkLicense();
	}

	/**
	 * 命令
	 * 
	 * @return 命令
	 * 
	 */
	public String getCMD() {
		return "write_present";
	}

	public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
		ReportSessionIDInfor info = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
		if (info == null) {
			// An unknown session gets an error response naming the command and session ID.
			ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
			return;
		}

		// The cast requires the shown workbook to be a WriteWorkBook; any other kind fails here
		// with ClassCastException.
		WriteWorkBook writeBook = (WriteWorkBook) info.getWorkBook2Show();
		int rptIdx = Utils.string2Number(WebUtils.getHTTPRequestParameter(req, "rptIdx")).intValue();
		int col = Utils.string2Number(WebUtils.getHTTPRequestParameter(req, "col")).intValue();
		int row = Utils.string2Number(WebUtils.getHTTPRequestParameter(req, "row")).intValue();
		// Requests that fail the range test end with no response body.
		if (isOutOfRange(rptIdx, col, row, writeBook)) {
			return;
		}
		WriteECReport r = writeBook.getWriteReport(rptIdx);
		WriteCellElement cellElement = r.getWriteCellElement(col, row);

		if (cellElement == null) {
			// A position with no cell element, or a cell without a Present, also returns with no
			// output.
			return;
		}
		Present usePresent = cellElement.getPresent();
		if (usePresent == null) {
			return;
		}
		String dependence = WebUtils.getHTTPRequestParameter(req, "dependence");
		// The calculator is scoped to this report, with names resolved through cell values, the
		// dependence values from the request, and data sets, and with data sets drawn from the
		// session's context book.
		Calculator rCalculator = Calculator.createCalculator();
		rCalculator.setAttribute(Report.KEY, r);
		rCalculator.pushNameSpace(SimpleCellValueNameSpace.getInstance());
		rCalculator.pushNameSpace(new FieldEditor.DependenceNameSpace(dependence));
		rCalculator.pushNameSpace(TableDataNameSpace.getInstance());
		rCalculator.setAttribute(TableDataSource.KEY, info.getContextBook());
		// The locator points at the target cell, so relative references inside the Present's
		// formulas resolve around it.
		rCalculator.getLocator().update(ColumnRow.valueOf(col, row));
		Object cellValue = this.presentCellValue(cellElement, usePresent, req, rCalculator);
		// The present value is written onto the session's cell element, so later reads of the
		// workbook see it.
		cellElement.setPresentValue(cellValue);

		Object obj = convertImageToAttachment(cellElement, r, cellValue, info);
		// A null result, for example when no value parameter was sent, writes nothing.
		if (obj != null) {
			PrintWriter writer = WebUtils.createPrintWriter(res);
			writer.print(BaseUtils.jsonEncode(obj));
			writer.flush();
			writer.close();
		}
	}

	private boolean isOutOfRange(int rptIdx, int col, int row, WriteWorkBook writeBook) {
		// The report index must lie in [0, reportCount) and col and row must be non-negative; with
		// two reports, rptIdx 2 is rejected.
		return rptIdx < 0 || writeBook.getReportCount() <= rptIdx || col < 0 || row < 0;
	}

	private Object convertImageToAttachment(WriteCellElement cellElement, WriteECReport r, Object cellValue, TemplateSessionIDInfo info) {
		// Only images and painters are converted; any other value is returned as it is.
		if (cellValue instanceof Image || cellValue instanceof Painter) {
			long height = 0;
			// Height sums the rows the cell spans, in FU; a cell at row 3 with row span 2 adds the
			// heights of rows 3 and 4. Width does the same over the spanned columns.
			for (int i = cellElement.getRow(); i < cellElement.getRow() + cellElement.getRowSpan(); i++) {
				height += r.getRowHeight(i).toFU();
			}
			long width = 0;
			for (int i = cellElement.getColumn(); i < cellElement.getColumn() + cellElement.getColumnSpan(); i++) {
				width += r.getColumnWidth(i).toFU();
			}
			// The summed FU sizes are turned into pixels at 96 DPI, and the value is drawn as an
			// image of that size with the cell's style.
			Attachment attachment = AttachmentHelper.addAttachment(CellUtils.value2Image(cellValue, 96, cellElement.getStyle(),
					FU.getInstance(width).toPixI(96), FU.getInstance(height).toPixI(96)), AttachmentScope.SESSION);
			// Registering the attachment ID ties it to the session, and the returned value becomes
			// the attachment's config in place of the image.
			info.registerAttachmentID(attachment.getID());
			cellValue = attachment.toConfig();
		}
		return cellValue;
		
	}

	private Object presentCellValue(WriteCellElement cellElement, Present usePresent, HttpServletRequest req, Calculator rCalculator) throws Exception {
		Widget widget = cellElement.getWidget();
		String value = WebUtils.getHTTPRequestParameter(req, "value");
		// A missing value parameter yields null without running the Present.
		if (value == null) {
			return null;
		}
		Object cellValue;
		if (widget != null) {
			// With a widget, the raw string is first passed through the widget's handling and then
			// presented; without one, the raw string goes straight to the Present.
			cellValue = usePresent.present(widget.dealWithPresentableValue(value), rCalculator);
		} else {
			cellValue = usePresent.present(value, rCalculator);
		}
		return cellValue;
	}
	
    /*
     * 校验license对象: 除getJSONObject外, is/get/max开头及指定名称的方法必须是native方法
     */
    private static void checkLicense() {
		License license = FRCoreContext.getLicense();
    	if (license == null) {
    		throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
    	}
        Method[] methods = license.getClass().getMethods();
        String[] expiredKeys1 = new String [] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for(int i = 0; i < methods.length; i++){
        	String methodName = methods[i].getName();
        	// A method fails when it is not getJSONObject, begins with is, get or max or is a
        	// listed name, and is not native.
        	boolean expired = !"getJSONObject".equals(methodName) && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(expiredKeys1, methodName)) && !Modifier.isNative(methods[i].getModifiers());
        	
        	
        	if(!expired){
        		continue;
        	}
        	throw new RuntimeException("Illegal license object "+license.getClass().getName()+"." );
        }
	}
}
