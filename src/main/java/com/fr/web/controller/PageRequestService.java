/*
 * Serves paged preview of a report held in a server-side session: the page count, the page data
 * and the page configuration, each under /view/report/{version}/page. Each handler reads the
 * session ID from the request. getPageNum and getPageConfig resolve it through SessionPoolManager
 * and report a missing session through the error handler instead of writing JSON.
 * updateResponseCharset runs before output, storing the calculator context and setting the JSON
 * content type. getPageConfig builds one object from the template's report settings, its web
 * attributes (falling back to configured defaults) and its parameter panel.
 */
package com.fr.web.controller;

import com.fr.config.ConfigContext;
import com.fr.data.NetworkHelper;
import com.fr.decision.webservice.annotation.LoginStatusChecker;
import com.fr.decision.webservice.annotation.TemplateAuth;
import com.fr.decision.webservice.bean.template.TemplateProductType;
import com.fr.decision.webservice.v10.login.TokenResource;
import com.fr.json.JSON;
import com.fr.json.JSONArray;
import com.fr.json.JSONFactory;
import com.fr.json.JSONObject;
import com.fr.main.TemplateWorkBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.VersionTransition;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.Repository;
import com.fr.third.springframework.stereotype.Controller;
import com.fr.third.springframework.web.bind.annotation.PathVariable;
import com.fr.third.springframework.web.bind.annotation.RequestMapping;
import com.fr.third.springframework.web.bind.annotation.RequestMethod;
import com.fr.third.springframework.web.bind.annotation.ResponseBody;
import com.fr.web.attr.ReportWebAttr;
import com.fr.web.core.action2.PageJsonService;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.output.OutletHelper;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 分页预览
 */
@Controller("pageRequestService")
@RequestMapping("/view/report/{version}/page")
public class PageRequestService {

	/**
	 * 获取分页总数
	 */
	@RequestMapping(value = "/num", method = RequestMethod.GET)
	@ResponseBody
	@TemplateAuth(product = TemplateProductType.FINE_REPORT)
	@LoginStatusChecker(tokenResource = TokenResource.COOKIE)
	public void getPageNum(HttpServletRequest req, HttpServletResponse res, @PathVariable(value = "version") String version) throws Exception {
		String sessionID = NetworkHelper.getHTTPRequestSessionIDParameter(req);
		ReportSessionIDInfor sessionIDInfor = SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);

        // A missing session is reported and the method returns before the content type is set, so
        // no JSON body is written.
        if (sessionIDInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + this.getClass().getSimpleName() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }

        // Reached only once the session is found; for a five-page report the body is {"num":5}.
        updateResponseCharset(res, req);
		JSONObject jo = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);
		int pageNum = sessionIDInfor.getPageCount();
		jo.put("num", pageNum);
		WebUtils.printAsJSON(res, jo);
	}

	/**
	 * 分页数据
	 */
	@RequestMapping(value = "/data", method = RequestMethod.GET)
	@ResponseBody
	@TemplateAuth(product = TemplateProductType.FINE_REPORT)
	@LoginStatusChecker(tokenResource = TokenResource.COOKIE)
	public void getPageContent(HttpServletRequest req, HttpServletResponse res) throws Exception {
		// Unlike the other handlers, this one does its setup before any session check; the ID and
		// response go to PageJsonService with no lookup here.
		updateResponseCharset(res, req);

        String sessionID = NetworkHelper.getHTTPRequestSessionIDParameter(req);
        PageJsonService.getInstance().outputPage(sessionID, req, res);
	}

    /**
     * 配置信息: 报表设置、web属性、工具栏、参数
     */
    @RequestMapping(value = "/conf", method = RequestMethod.GET)
    @ResponseBody
    @TemplateAuth(product = TemplateProductType.FINE_REPORT)
    @LoginStatusChecker(tokenResource = TokenResource.COOKIE)
    public void getPageConfig(HttpServletRequest req, HttpServletResponse res) throws Exception {
        String sessionID = NetworkHelper.getHTTPRequestSessionIDParameter(req);
        ReportSessionIDInfor sessionIDInfor = SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        // Same missing-session handling as getPageNum: report the error and return before any
        // setup.
        if (sessionIDInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + this.getClass().getSimpleName() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }
        updateResponseCharset(res, req);

        //根据当前的设置创建一个JSONObject
        JSONObject jsonObject = (JSONObject) JSONFactory.createJSON(JSON.OBJECT);

        // Built from this request and session, then shared by every config builder below.
        ReportRepositoryDeal reportRepositoryDeal = new ReportRepositoryDeal(req, sessionIDInfor);

        // The workbook comes from the session and feeds the per-report settings, the web
        // attributes and the parameter panel.
        TemplateWorkBook workBook = sessionIDInfor.getWorkBookDefine();
        ReportWebAttr webAttr = getReportWebAttrFromTemplate(workBook);

        jsonObject.put("reportSetting", createReportSetting(workBook, reportRepositoryDeal));
        jsonObject.put("reportAttr", OutletHelper.createWebAttr(webAttr, reportRepositoryDeal));
        jsonObject.put("toolbar", OutletHelper.createToolBarConfig(webAttr, reportRepositoryDeal));
        //sessionid
        jsonObject.put("sessionid", sessionID);
        //参数配置
        jsonObject.put("parameter", OutletHelper.createParameterUIConfig(workBook.getReportParameterAttr(), reportRepositoryDeal));
        // The body carries the keys reportSetting, reportAttr, toolbar, sessionid and parameter.
        WebUtils.printAsJSON(res, jsonObject);
    }

    /**
     * Besides setting the content type, it stores the calculator context under REPORT_VIEW_PATH
     * through VersionTransition, and the handlers call it for both steps.
     */
    private void updateResponseCharset(HttpServletResponse response, HttpServletRequest request){
        VersionTransition.saveCalculatorContext(request, ViewRequestConstants.REPORT_VIEW_PATH);

        // CONTENT_TYPE is not a compile-time constant, so the first read here initializes
        // ViewRequestConstants and runs its license check.
        response.setContentType(ViewRequestConstants.CONTENT_TYPE);
    }

    /**
     * 获取模板上记录的web属性设置
     * 没有保存到模板上,则使用默认的
     *
     * @param workBook  模板
     * @return web属性设置
     */
    private ReportWebAttr getReportWebAttrFromTemplate(TemplateWorkBook workBook) {
        ReportWebAttr webAttr = workBook.getReportWebAttr();
        // A null value means the template stores no web settings, so the configured ReportWebAttr
        // instance serves as the default.
        if (webAttr == null) {
            webAttr = (ReportWebAttr) ConfigContext.getConfigInstance(ReportWebAttr.class);
        }
        return webAttr;
    }

    /**
     * 创建各报表的设置配置
     */
    private JSONArray createReportSetting(TemplateWorkBook workBook, Repository repository) {
        JSONArray settingArr = (JSONArray) JSONFactory.createJSON(JSON.ARRAY);

        // Produces one JSON entry per report in index order, so entry i describes report i; a
        // workbook with zero reports yields an empty array.
        int size = workBook.getReportCount();
        for (int i = 0; i < size; i++) {
            settingArr.put(workBook.getReport(i).getReportSettings().createJSONConfig(repository));
        }

        return settingArr;
    }

	/**
	 * Throws on a missing license, or when any public method with an is, get or max prefix, or
	 * with a reserved name, is not native; getJSONObject is skipped.
	 */
	private static void checkLicense() {
        License licenseInstance = FRCoreContext.getLicense();
        if (licenseInstance == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = licenseInstance.getClass().getMethods();

        String[] reservedMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String methodName = method.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            if (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(reservedMethods, methodName)) {
                if (!Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + licenseInstance.getClass().getName() + ".");
                }
            }
        }
    }

    static {
        // Runs once when the class initializes; a thrown exception leaves all three page handlers
        // unreachable.
        checkLicense();
    }

}
