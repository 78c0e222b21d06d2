/*
 * Accepts a POST from the page carrying fit measurements for a form and submits them as metrics,
 * but only when recording of fit info is enabled in the global config. The request must belong to
 * a live form session, found through its session ID. The recordInfo parameter is parsed as JSON,
 * and its frmInfo object and elementCases array are enriched in place with the form's own fit
 * settings. FormAdaptiveInfoManager supplies the layout details, drops repeats keyed by template
 * path, last modified time and browser size, and does the submission. The static initializer
 * rejects a missing or non-native license.
 */
package com.fr.web.controller;

import com.fr.analysis.cloud.FineFocusPointConfig;
import com.fr.data.NetworkHelper;
import com.fr.decision.webservice.annotation.LoginStatusChecker;
import com.fr.form.main.Form;
import com.fr.io.TemplateWorkBookIO;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.fit.ReportFitAttr;
import com.fr.report.fit.ReportFitConfig;
import com.fr.stable.ArrayUtils;
import com.fr.third.springframework.stereotype.Controller;
import com.fr.third.springframework.web.bind.annotation.RequestMapping;
import com.fr.third.springframework.web.bind.annotation.RequestMethod;
import com.fr.third.springframework.web.bind.annotation.ResponseBody;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.FormSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 接受前台传来的页面生成时的自适应配置信息
 */
@Controller
@RequestMapping(value = "/adaptive")
public class FormAdaptiveInfoCollectService {
    /**
     * These are JSON keys. frmInfo, elementCases and browserSize are read from the page's data;
     * the adaption, layout and sessionID keys are written into it.
     */
    private static final String BROWSER_SIZE = "browserSize";
    private static final String PC_ADAPTION = "pcAdaption";
    private static final String FONT_ADAPTION = "fontAdaption";
    private static final String ABSOLUTE_ADAPTION = "absoluteAdaption";
    private static final String BODY_LAYOUT = "bodyLayout";
    private static final String ELEMENT_CASE_INFO = "elementCasesInfo";
    private static final String SESSION_ID = "sessionID";
    private static final String RECORD_INFO = "recordInfo";
    private static final String ELEMENT_CASES = "elementCases";
    private static final String FRM_INFO = "frmInfo";

    static {
        checkFormAdaptiveInfoCollectLicense();
    }


    @RequestMapping(value = "/info/collect", method = RequestMethod.POST)
    @ResponseBody
    @LoginStatusChecker(required = false)
    public void collectAdaptiveInfo(HttpServletRequest req, HttpServletResponse res) throws Exception {

        // With recording off, the method returns without writing a body or raising an error.
        if (!FineFocusPointConfig.getInstance().isAllowRecordFitInfo()) {
            return;
        }

        String sessionID = NetworkHelper.getHTTPRequestSessionIDParameter(req);
        // A missing session, or one that is not a form session, yields null here and is reported
        // through the error handler below.
        FormSessionIDInfor sessionIDInfor = (FormSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, FormSessionIDInfor.class);

        if (null == sessionIDInfor) {
            // The error message quotes the session ID exactly as received.
            ErrorHandlerHelper.getErrorHandler().error(req, res, "SessionID: \"" + sessionID + "\" not exist.");
            return;
        }

        // The parameter must hold JSON object text. It is parsed in recordAdaptiveInfo.
        String recordInfo = WebUtils.getHTTPRequestParameter(req, RECORD_INFO);

        // 自适应数据记录
        recordAdaptiveInfo(recordInfo, sessionIDInfor);
    }

    /**
     * 记录自适应数据
     */
    private void recordAdaptiveInfo(String recordInfo, FormSessionIDInfor sessionIDInfor) {
        JSONObject recordInfoJson = new JSONObject(recordInfo);
        JSONObject frmInfo = recordInfoJson.optJSONObject(FRM_INFO);
        String browserSize = frmInfo.optString(BROWSER_SIZE);
        String frmName = sessionIDInfor.getRelativePath();
        // The form may have no fit setting of its own, so this may be null;
        // generateFrmAdaptiveInfo then falls back to the global setting.
        ReportFitAttr reportFitAttr = sessionIDInfor.getForm2Show().getReportFitAttr();
        Form form = sessionIDInfor.getForm2Show();
        // 生成frm的自适应信息
        generateFrmAdaptiveInfo(frmInfo, form, reportFitAttr);

        // 生成form中elementcase的自适应信息
        JSONObject elementCasesInfo = JSONObject.create();
        // Both JSON objects are fully built before the duplicate check below, so this work is also
        // done for reports that end up being dropped.
        generateElementCasesInfo(elementCasesInfo, form, sessionIDInfor, recordInfoJson.optJSONArray(ELEMENT_CASES));


        // 每个frm+修改时间+浏览器尺寸 只记录一次
        long time = TemplateWorkBookIO.getLastModifiedTime(frmName);
        // The key joins path, last modified millis and browser size with no separator. For
        // example, "x.frm", 5 and "800" give "x.frm5800". Saving the template again changes the
        // time and so allows a new record.
        String repeatIO = frmName + time + browserSize;
        // Returns false when this key is already among the remembered keys (at most 10000), so
        // only the first report per key is submitted.
        boolean needToRecord = FormAdaptiveInfoManager.getInstance().addNewRecord(repeatIO);
        if (!needToRecord) {
            return;
        }

        // 提交记录
        FormAdaptiveInfoManager.getInstance().recordAdaptiveInfo(frmName, frmInfo.getMap(), elementCasesInfo.getMap());
    }

    /**
     * Adds four entries to frmInfo in place: PC fit state, font fit, the absolute layout list and
     * the body layout description.
     */
    private void generateFrmAdaptiveInfo(JSONObject frmInfo, Form form, ReportFitAttr reportFitAttr) {
        // 未设置时使用全局配置
        ReportFitAttr newReportFitAttr = null == reportFitAttr ? ReportFitConfig.getInstance().getFrmFitAttr() : reportFitAttr;
        // 自适应detail
        frmInfo.put(PC_ADAPTION, newReportFitAttr.fitStateInPC());
        frmInfo.put(FONT_ADAPTION, newReportFitAttr.isFitFont());
        // 绝对布局自适应detail
        frmInfo.put(ABSOLUTE_ADAPTION, FormAdaptiveInfoManager.getInstance().getAbsoluteAdaption(form));
        // 布局类型
        frmInfo.put(BODY_LAYOUT, FormAdaptiveInfoManager.getInstance().getBodyLayoutInfo(form));
    }

    private void generateElementCasesInfo(JSONObject elementCasesInfoJson, Form form, FormSessionIDInfor sessionIDInfor, JSONArray elementCases) {
        // Stores the session ID next to the element case data it was measured in.
        elementCasesInfoJson.put(SESSION_ID, sessionIDInfor.getSessionID());
        // 收集到的elementCase中自适应信息
        elementCasesInfoJson.put(ELEMENT_CASE_INFO, FormAdaptiveInfoManager.getInstance().getElementCasesInfo(form, elementCases, sessionIDInfor));
    }

    // 校验许可证对象：其取值类方法必须为 native，否则视为非法
    private static void checkFormAdaptiveInfoCollectLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] methods = license.getClass().getMethods();
            String[] keys = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
            Method[] methodList = methods;
            int length = methods.length;

            for (int i = 0; i < length; ++i) {
                Method method = methodList[i];
                String name = method.getName();
                // This is the same native-method test as in the other controllers. The first
                // non-native public method whose name starts with is, get or max, or matches a
                // key, aborts class initialisation.
                if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(keys, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + '.');
                }
            }
        }
    }


}
