/*
 * Handles command "print_sheets_setting". It looks up the report session, stores the requested
 * print sheets in that session's print config, and replies with a JSON status object. The reply is
 * wrapped in a JSONP call when a valid callback name is given. A static license check runs when
 * the class is first initialised.
 */
package com.fr.web.core.action2;

import com.fr.base.ServerConfig;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.impl.AbstractRequestInterceptor;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 设置打印相关
 *
 */
public class PrintSheetsSettingAction extends AbstractRequestInterceptor {

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        // An unknown or expired session ID is reported through the error handler, and the method
        // returns without touching any print config.
        ReportSessionIDInfor sessionIDInfo = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        if (sessionIDInfo == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }

        String sheetIndex = WebUtils.getHTTPRequestParameter(req, "sheetIndex");
        // Passes the raw "sheetIndex" string and the book's report count to setPrintSheets; its
        // boolean result alone decides between "success" and "error".
        boolean res1 = sessionIDInfo.getPrintConfig().setPrintSheets(sheetIndex, sessionIDInfo.getContextBook().getReportCount());
        JSONObject jsonResult = JSONObject.create();
        jsonResult.put("status", res1 ? "success" : "error");
        String serverCharset = ServerConfig.getInstance().getServerCharset();
        // Uses the JavaScript content type because the body may be a JSONP call; the charset
        // follows the server configuration.
        res.setContentType("text/javascript;charset=" + serverCharset);
        String callback = WebUtils.getHTTPRequestParameter(req, "callback");
        // 回调名只接受 JS 标识符，避免脚本注入
        if (callback != null && !callback.matches("[A-Za-z_$][\\w.$]*")) {
            callback = null;
        }
        // With callback "cb" the body is cb({"status":"success"}); a null or empty callback sends
        // just the JSON object.
        WebUtils.printAsString(res, StringUtils.isEmpty(callback) ? jsonResult.toString() : (callback + "(" + jsonResult.toString() + ")"));
    }

    @Override
    public String getCMD() {
        return "print_sheets_setting";
    }

    static {
    	// Runs once at class initialisation; a throw here makes the class fail to load.
    	checkLicense();
    }

    private static void checkLicense() {
    	License coreLic = FRCoreContext.getLicense();
    	if(coreLic == null) {
    		throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
    	}

    	Method[] milist = coreLic.getClass().getMethods(); 
    	String[] acc = new String[]{"signature","deadline","companyName","projectName","templateEncryptionKey"};

    	for (Method m : milist) {
    		String name = m.getName();
    		if (name.equals("getJSONObject")) { 
    			continue;
    		}
    		if (!name.startsWith("is") && !name.startsWith("get") && !name.startsWith("max") && !ArrayUtils.contains(acc, name)) {
    			continue;
    		}
    		if (Modifier.isNative(m.getModifiers())) { 
    			continue;
    		}
    		throw new RuntimeException("Illegal license object "+coreLic.getClass().getName()+".");
    	}
    }
}
