package com.fr.web.core.action2;

import com.fr.base.CustomConfigManager;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.page.ReportPageProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.core.ReportUtils;
import com.fr.stable.ArrayUtils;
import com.fr.web.CopyrightInfoUtils;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.output.json.JSONPageOutlet;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 以JSON形式输出报表页
 */
public class PageJsonService extends AbstractReportAction {

	/**
	 * Stays null, and class initialization fails, if verifyLicense throws before the assignment.
	 */
	private static PageJsonService instance = null;
	static{
		verifyLicense();
		
		instance = new PageJsonService();
	}

	public static PageJsonService getInstance() {
		return instance;
	}

	/* 
	 * 得到JSON字符串
	 * @param sessionID 模板的GUID
	 * @param request 请求
	 * @param response 响应，输出流中填入JSON字符串
	 * @throws Exception
	 */
	public void outputPage(String sessionID, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ReportSessionIDInfor info = this.getReportSessionInfor(sessionID);
		// A missing session or page returns without writing, so the response body stays empty.
		if(info == null){
			return;
		}
		
		//获得page并且使用96分辨率
		ReportPageProvider page = this.getReportPage(request, info);
		if (page == null) {
			return;
		}
		// deriveResolution returns a page that is used from here on; the same 96 goes to
		// ReportRepositoryDeal so both use one resolution.
		page = page.deriveResolution(96);
		
		PrintWriter writer = WebUtils.createPrintWriter(response);

		JSONPageOutlet out = new JSONPageOutlet(page, new ReportRepositoryDeal(
				request, info, 96));
		JSONObject jsonObject = out.out();
		
		// These entries are added to the object that out() produced, after serialization, so they
		// travel in the same response.
		putPolyInfo(info, jsonObject);
		putWatermark(info, jsonObject);
		putCopyright(request, jsonObject);
		
		writer.write(jsonObject.toString());
		writer.flush();
		writer.close();
	}
	
	// 多模块融合
	private void putPolyInfo(ReportSessionIDInfor info, JSONObject jsonObject)
			throws JSONException {
		// isPoly is true when the context book is not an element-case book.
		jsonObject.put("isPoly", !info.getContextBook().isElementCaseBook());
		jsonObject.put("polyShowInOne",
				CustomConfigManager.getInstance().isPolyBlocksShowInOne());
	}
	
	/**
	 * 水印
	 */
	private void putWatermark(ReportSessionIDInfor info, JSONObject jsonObject)
			throws JSONException {
		JSONObject watermarkConfig = ReportUtils.getWatermarkAttrFromTemplate(info.getWorkBook2Show()).createJSONConfig();
		jsonObject.put("watermark", watermarkConfig);
	}
	
	/**
	 * 版权声明
	 */
	private void putCopyright(HttpServletRequest request, JSONObject jsonObject)
			throws JSONException {
		JSONObject copyrightConfig = CopyrightInfoUtils.createJSONConfig(request);
		jsonObject.put("copyright", copyrightConfig);
	}

	// 许可证对象的取值方法必须为native，否则视为非法
	private static void verifyLicense() {
		License license= FRCoreContext.getLicense();
		
		if(license == null){
			throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
		}
		
		// Every public getter-like method of the license class must be native, except
		// getJSONObject, or class loading fails.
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
