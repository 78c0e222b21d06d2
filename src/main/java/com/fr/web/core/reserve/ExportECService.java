/*
 * Serves the "ec_export" operation, which exports one element case of a form session, named by
 * "widgetName", as an Excel download. dealWithExport resolves the form session, sets cache headers
 * and xls/xlsx headers with a file name that ends in the element name, then calls doExport.
 * doExport clones the form, resizes it to the requested paper size and streams the element's
 * export into the response. Export errors are logged and passed to the error handler, after which
 * the stream is flushed and closed with IOException ignored. A license check runs at class load.
 */
package com.fr.web.core.reserve;

import com.fr.base.ExcelUtils;
import com.fr.data.NetworkHelper;
import com.fr.form.FormElementCaseProvider;
import com.fr.form.FormElementCaseResultProvider;
import com.fr.form.main.Form;
import com.fr.form.ui.ElementCaseEditor;
import com.fr.form.ui.Widget;
import com.fr.general.ComparatorUtils;
import com.fr.general.DeclareRecordType;
import com.fr.log.FineLoggerFactory;
import com.fr.page.PageSetCreator;
import com.fr.page.PageSetProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.impl.NoOPService;
import com.fr.web.Browser;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.FormSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 导出表单元素
 */
public class ExportECService extends NoOPService {

	static {
		checkExportServiceLicense();
	}

	public String actionOP() {
		return "ec_export";
	}

	public void process(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
		dealWithExport(req, res, sessionID, false);
	}

	public void dealWithExport(HttpServletRequest req, HttpServletResponse res, String sessionID, boolean isAutoContent)
			throws Exception {
		if (sessionID == null) {
			// A null session ID is read from the request instead.
			sessionID = NetworkHelper.getHTTPRequestSessionIDParameter(req);
		}

		FormSessionIDInfor sessionIDinfor = (FormSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID,
				FormSessionIDInfor.class);

		// When no form session is found, the response is left untouched.
		if (sessionIDinfor == null) {
			return;
		}

		NetworkHelper.setCacheSettings(res);

		String ecName = WebUtils.getHTTPRequestParameter(req, "widgetName");
		String fileName = getfileName(req, sessionIDinfor, ecName);
		// Headers are set before doExport opens the output stream.
		setContent(req, res, fileName);

		doExport(req, res, sessionIDinfor, ecName);
		sessionIDinfor.setAttribute("genpdfprint", Boolean.FALSE);
	}

	/*
	 * 设置excel输出相关属性
	 */
	private void setContent(HttpServletRequest req, HttpServletResponse res, String fileName) {
		// Both branches send the same content type and differ only in extension; with isExcel2003
		// true, fileName "Report_ec1" gives "attachment; filename=Report_ec1.xls".
		if (ExcelUtils.checkThirdJarSupportPOI() && !WebUtils.getHTTPRequestBoolParameter(req, "isExcel2003")) {
			res.setContentType("application/x-excel");
			res.setHeader("extension", "xlsx");
			res.setHeader("Content-disposition", "attachment; filename=" + fileName + ".xlsx");
		} else {
			res.setContentType("application/x-excel");
			res.setHeader("extension", "xls");
			res.setHeader("Content-disposition", "attachment; filename=" + fileName + ".xls");
		}
	}

	/**
	 * Same fallback order as the export extension's file name, but the element name is appended
	 * before encoding: title "Sales Report" and ecName "chart1" give "Sales_Report_chart1".
	 */
	private String getfileName(HttpServletRequest req, TemplateSessionIDInfo sessionInfor, String ecName)
			throws Exception {
		String fileName = NetworkHelper.getHTTPRequestFileNameParameter(req);

		if (fileName == null) {
			fileName = (String) sessionInfor.getParameterValue("__filename__");
		}

		if (fileName == null) {
			fileName = sessionInfor.getWebTitle().replaceAll("\\s", "_").replaceAll(",", "_");
		}
		fileName = fileName + "_" + ecName;
        return Browser.resolve(req).getEncodedFileName4Download(fileName);
    }

	/**
	 * 具体导出
	 * 
	 * @param req    请求
	 * @param res   响应
	 * @param sessionIDinfor 中间对象
	 * @param ecName     元素名称
	 * @throws Exception 打印过程报错
	 */
	public void doExport(HttpServletRequest req, HttpServletResponse res, FormSessionIDInfor sessionIDinfor, String ecName)
			throws Exception {

		// 复制一份表单，用来填充。
		Form temForm = (Form) sessionIDinfor.getForm2Show().clone();

		// 重新设定含有页面尺寸的参数
		Map para = sessionIDinfor.getParameterMap4Execute();

		// Paper height and width come from the request as strings, possibly null; resizeFormElems
		// lays out the cloned form with them.
		para.put("__FIT__", true);
		para.put("_PAPERHEIGHT", WebUtils.getHTTPRequestParameter(req, "_PAPERHEIGHT"));
		para.put("_PAPERWIDTH", WebUtils.getHTTPRequestParameter(req, "_PAPERWIDTH"));
		para.put("_SHOWPARA", WebUtils.getHTTPRequestBoolParameter(req, "_SHOWPARA"));
		temForm.resizeFormElems(para);

		Widget ecEditor = temForm.getWidgetByName(ecName);
		OutputStream stream = res.getOutputStream();
		try {
			// Record type comes from the request's format and extype parameters and may be null.
			doElementCase(stream, req, temForm, ecEditor, ecName, sessionIDinfor, getRecordType(req));
		} catch (Exception e) {
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
			// The error is handled here rather than propagated, so the stream cleanup below still
			// runs.
			ErrorHandlerHelper.getErrorHandler().error(req, res, e);
		}

		// Failures while flushing or closing are ignored.
		try {
			stream.flush();
			stream.close();
		} catch (IOException e) {
			// doNothing
		}

	}

	/**
	 * A case-insensitive "excel" format with extype "simple" gives ORIGINAL, "excel" with any
	 * other extype gives PAGE, and any other format gives null.
	 */
	private DeclareRecordType getRecordType(HttpServletRequest req) {
		if (ComparatorUtils.equalsIgnoreCase("excel", WebUtils.getHTTPRequestParameter(req, "format"))) {
			if (ComparatorUtils.equalsIgnoreCase("simple",
					WebUtils.getHTTPRequestParameter(req, "extype"))) {
				return DeclareRecordType.EXPORT_TYPE_EXCEL_ORIGINAL;
			} else {
				return DeclareRecordType.EXPORT_TYPE_EXCEL_PAGE;
			}
		}
		return null;
	}

	// 导出单个报表块，仅在其可见时导出
	private void doElementCase(OutputStream stream, HttpServletRequest req, Form temForm, Widget ecEditor, String ecName,
			FormSessionIDInfor sessionIDinfor, DeclareRecordType type) {
		// Only element case widgets are exported; for anything else the body stays empty.
		if (!ecEditor.acceptType(ElementCaseEditor.class)) {
			return;
		}

		final Widget widgetWithBound = temForm.getWidgetWithBound(ecName);
		// Visibility is read from the bounded widget, not from ecEditor.
		if (widgetWithBound == null || widgetWithBound.isVisible() == false) {
			return;
		}

		// Holding the session lock while applying parameters, building the page set and exporting
		// keeps concurrent requests on the same session from interleaving these steps.
		synchronized (sessionIDinfor) {
			FormElementCaseProvider elementCase = ((ElementCaseEditor) ecEditor).getElementCase();
			elementCase.setName(ecName);
			elementCase.setTabledataSource(temForm);
			sessionIDinfor.applySessionIDInforParameters(req);

			Map parameterMap = sessionIDinfor.getParameterMap4Execute();

			FormElementCaseResultProvider result = sessionIDinfor.getElementCaseResult(ecName);

			// A cached result is reused; without one, a fresh page set is generated from the
			// current parameters.
			final PageSetProvider set = (result == null ? elementCase.generateNewPageSet(parameterMap, sessionIDinfor)
					: elementCase.generateCachedPageset(result));

			try {
				// Export exceptions are passed on to the caller, which logs and reports them.
				elementCase.export(stream, result, new PageSetCreator() {

					@Override
					public PageSetProvider createPageSet() {
						return set;
					}
				}, req, sessionIDinfor, type);
			} catch (Exception e) {
				// Checked exceptions are wrapped so they reach doExport's catch block.
				throw new RuntimeException(e.getMessage(), e);
			}
		}
	}

	/**
	 * Throws on a null license or on any matching public method that is not native, making this
	 * class fail to initialize.
	 */
	private static void checkExportServiceLicense() {
		License license = FRCoreContext.getLicense();
		if (license == null)
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		Method[] methods = license.getClass().getMethods();
		String[] filters = new String[] { "signature", "deadline", "companyName", "projectName",
				"templateEncryptionKey" };
		for (Method method : methods) {
			String methodName = method.getName();
			if (!methodName.equals("getJSONObject")
					&& (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils
							.contains(filters, methodName))) {
				if (!Modifier.isNative(method.getModifiers())) {
					throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
				}
			}
		}
	}
}
