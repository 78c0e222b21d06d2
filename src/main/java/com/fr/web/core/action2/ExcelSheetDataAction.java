/*
 * Answers the "imp_get_sheet_data" request: it looks up the report session for the given ID, reads
 * the requested sheet index and writes that sheet's Excel configuration back as JSON. An unknown
 * session is reported through the shared error handler and nothing else is written. The license
 * check in the static block runs once, when the class is first initialized.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;
import com.fr.write.web.excel.WebExcelUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 获取excel sheet解析数据. 
 */
public class ExcelSheetDataAction implements RequestCMDReceiver {

	public String getCMD() {
        return "imp_get_sheet_data";
    }

	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
		
	}

	public void actionCMD(HttpServletRequest req, HttpServletResponse res,
			String sessionID) throws Exception {
		//取得当前session
		ReportSessionIDInfor se = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(
        		sessionID, ReportSessionIDInfor.class);
        // The session must already exist; an unknown or expired ID goes to the error handler, and
        // the early return keeps the sheet lookup from running without a session.
        if (se == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res,
                    "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID
                            + "\" not exist.");
            return;
        }
        
        //excel sheet index
        int index = WebUtils.getHTTPRequestIntParameter(req, "sheetIndex");

		WebUtils.printAsJSON(res, WebExcelUtils.getExcelConfigBySheet(req, res, sessionID, index));
	}
	
	static {
        verifyLicense();
    }

    private static void verifyLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
        	throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String str[] = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methods) {
            String methodName = m.getName();
            // The check fails if any public is-, get- or max-prefixed method, or any method with
            // one of the five listed names, is not native; getJSONObject is the only name allowed
            // through.
            if (!methodName.equals("getJSONObject") && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(str, methodName)) && !Modifier.isNative(m.getModifiers())) {
            	throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
