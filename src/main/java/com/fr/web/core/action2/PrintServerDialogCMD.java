/*
 * Handles the "submit_print_server_dialog" command by printing on the server. Using the range
 * parameter, it builds a page set of all preview pages, the current page, or a chosen list of
 * pages, and sends it to PrintUtils.print. The response body is just true or false. Class loading
 * runs the license check first.
 */
package com.fr.web.core.action2;

import com.fr.cache.list.IntList;
import com.fr.page.PageSetProvider;
import com.fr.page.ReportPageProvider;
import com.fr.print.PrintUtils;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.bridge.StableFactory;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.awt.print.PrinterException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 打印弹出框模式
 */
public class PrintServerDialogCMD extends ActionNoSessionCMD {
	
	static{
		verifyLicense();
	}
	/**
	 * 命令标识
	 * @return 返回命令
	 */
	public String getCMD() {
		return "submit_print_server_dialog";
	}

	/**
	 * 处理请求
	 * @param req 请求
	 * @param res 返回
	 * @param sessionID 会话ID
	 * @throws Exception 有异常抛出
	 */
	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
		// An unknown session goes to the error handler and nothing is printed.
		ReportSessionIDInfor sessionIDInfor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID,ReportSessionIDInfor.class);
		if(sessionIDInfor == null) {
			ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + this.getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
			return;
		}
		
		PageSetProvider printReport = null;
		

		String printRange = WebUtils.getHTTPRequestParameter(req, "range");
		// A missing range counts as "all".
		if(printRange == null || printRange.equals("all")) {
			//选择全部打印
			printReport = sessionIDInfor.getPrintPreviewPageSet4Traversing();
		} else if(printRange.equals("current")) {
			//当前页打印
			int pageIndex = Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "pageIndex")); 
			// pageIndex comes from the request and is parsed as an int; a non-numeric value throws
			// NumberFormatException.
			ReportPageProvider page = sessionIDInfor.getPrintPreviewReportPage(pageIndex);
			// Wraps the single page in a page set created through StableFactory under the
			// "ArrayPageSet" mark.
			printReport = (PageSetProvider) StableFactory.getMarkedInstanceObjectFromClass("ArrayPageSet", new Object[]{new ReportPageProvider[]{page}, Boolean.valueOf(false)}, PageSetProvider.class);
		} else if(printRange.equals("specify")) {
			//指定页码打印
			String pageIndexs = WebUtils.getHTTPRequestParameter(req, "specify");
			List<ReportPageProvider> printedList = new ArrayList<ReportPageProvider>();
			
			// Parses a comma-separated list of decimal page numbers, then sorts it so pages print
			// in ascending order; removeEqual drops repeated indexes so a page is printed once.
			IntList pageIndexList = IntList.toIntListDecimal(pageIndexs, ',');
			pageIndexList.sort();
			pageIndexList.removeEqual();
			int len =  pageIndexList.size();
			for(int i=0;i<len;i++) {
				ReportPageProvider reportPage = sessionIDInfor.getPrintPreviewReportPage(pageIndexList.get(i));
				printedList.add(reportPage);
			}
			printReport = (PageSetProvider) StableFactory.getMarkedInstanceObjectFromClass("ArrayPageSet", new Object[]{printedList.toArray(new ReportPageProvider[printedList.size()]), Boolean.valueOf(false)}, PageSetProvider.class);
		}
		
		// 输出一个打印结果
		PrintWriter writer = WebUtils.createPrintWriter(res);
		try{
			String serverPrinter = WebUtils.getHTTPRequestParameter(req, "serverPrinter");
			// A blank serverPrinter passes null as the printer name.
			if(StringUtils.isNotBlank(serverPrinter)){
				PrintUtils.print(printReport, false, serverPrinter);
			}else{
				PrintUtils.print(printReport, false, null);
			}
			// Writes true after printing and false after a PrinterException; other exceptions
			// propagate and skip the flush and close below.
			writer.print(true);
		} catch(PrinterException e) {
			e.printStackTrace();
			writer.print(false);
		}
		
		writer.flush();
		writer.close();
	}
	
	// 许可证对象的取值方法必须为native，否则视为非法
	private static void verifyLicense() {
		License license= FRCoreContext.getLicense();
		
		if(license == null){
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		}
		
		// The same native-method check as the other commands, run once when this class loads.
		Method[] methods = license.getClass().getMethods();
		
		String[] exceptionList = new String[]{
			"signature","deadline",
			"companyName","projectName",
			"templateEncryptionKey"
		};
		
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			String methodName = method.getName();
			
			if (methodName.equals("getJSONObject")){
				continue;
			}
			
			if((methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(exceptionList, methodName))
					&& !Modifier.isNative(method.getModifiers())){
				throw new RuntimeException("Illegal license object "
						+ license.getClass().getName() + ".");
			}
		}
	}

}
