/*
 * Serves a PDF print page. doAction checks the report session and builds an HTML OBJECT element
 * whose src points at the PDF export of that session. It then renders the placeholders, writes the
 * page to the response and records the print against the session. actionCMD only forwards to
 * doAction, and getCMD supplies the command key. A static initializer checks the license object
 * when the class is first initialized; if it throws, class initialization fails and the action
 * cannot be created.
 */
package com.fr.web.core.action;

import com.fr.base.TemplateUtils;
import com.fr.general.DeclareRecordType;
import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.log.LogUtils;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.fun.impl.AbstractFormatActionProvider;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@EnableMetrics
public class PDFPrintPrintAction extends AbstractFormatActionProvider {

	public PDFPrintPrintAction(){

	}

	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {

		doAction(req, res);
	}

	@Override
	@Focus(id="com.fr.print.pdf", text ="FR-Engine_PDFPrint", source = Original.EMBED)
	public void doAction(HttpServletRequest req, HttpServletResponse res) throws Exception {
		String sessionID = null;
		// A null session ID ends the request without this method writing anything.
		if ((sessionID = SessionPoolManager.getOrGenerateSessionIDWithCheckRegister(req, res)) == null)
			return;

		// TemplateUtils.render fills in the ${servletURL} and ${sessionID} placeholders later.
		// frandom is Math.random() followed by the current millis as text, so 0.25 and 1234 give
		// 0.251234, and each request gets a different URL.
		String u = "${servletURL}?op=export&sessionID=${sessionID}&format=pdf&frandom="
				+ Math.random() + System.currentTimeMillis()
				+ "&isPDFPrint=true&extype=ori";

		StringBuilder sb = new StringBuilder();
		// With codebase=true the object fills the page and names a codebase download served by the
		// resource op; otherwise it is zero-sized and has no codebase.
		if ("true".equals(WebUtils.getHTTPRequestParameter(req, "codebase"))) {
			sb.append("<OBJECT ID='PDFReader' WIDTH='100%' HEIGHT='100%' CLASSID='CLSID:CA8A9780-280D-11CF-A24D-444553540000'");
			sb.append(" codebase=\"${servletURL}?op=resource&resource=/AdobeReader.exe\">");
			sb.append("<param name='src' value='" + u + "'>");
			sb.append("</OBJECT>");
		} else {
			sb.append("<OBJECT ID='PDFReader' WIDTH='0' HEIGHT='0' CLASSID='CLSID:CA8A9780-280D-11CF-A24D-444553540000'>");
			sb.append("<param name='src' value='" + u + "'>");
			sb.append("</OBJECT>");
		}

		PrintWriter pw = WebUtils.createPrintWriter(res);

		pw.print(TemplateUtils.render(sb.toString()));

		// The page is flushed and closed before the print record is made, so the client has its
		// full response even if the logging step throws.
		pw.flush();
		pw.close();

		// The session info is looked up again by ID so the PDF print can be recorded with its
		// template path and execution parameters.
		ReportSessionIDInfor sessionIDInfor = (ReportSessionIDInfor)SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
		LogUtils.recordPrintInformation(sessionIDInfor.getRelativePath(), sessionIDInfor.getParameterMap4Execute4Consisent(), DeclareRecordType.PRINT_TYPE_PDF, sessionIDInfor);

	}

	/**
	 * 获取CMD
	 * @return 命令
	 */
	@Override
	public String getCMD() {
		return "pt_print";
	}

	//校验许可证对象是否合法
	static{
		License r = FRCoreContext.getLicense();
		if(r == null){
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		}

		// Every public method of the license class, inherited ones included, whose name starts
		// with is, get or max or appears in keys must be native; getJSONObject is the one
		// exception. The first matching non-native method throws and aborts class initialization.
		Method[] ms = r.getClass().getMethods();
		String[] keys = {"signature", "deadline", "companyName","projectName", "templateEncryptionKey"};
		for(Method m : ms){
			String name = m.getName();
			if (name.equals("getJSONObject")) {
				continue;
			}
			if ( !(name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(keys, name)) ){
				continue;
			}

			if(Modifier.isNative(m.getModifiers())){
				continue;
			}

			throw new RuntimeException("Illegal license object " + r.getClass().getName() + ".");
		}
	}

}
