/*
 * Interceptor for the "get_watermark_attr" command. It finds the report session by ID and replies
 * with a JSON watermark configuration. That configuration is built by ReportUtils from the
 * session's existing workbook to show. An unknown session goes to the shared error handler
 * instead. A license check runs when the class is loaded.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.core.ReportUtils;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.impl.AbstractRequestInterceptor;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WatermarkAttrAction extends AbstractRequestInterceptor {

    static {
        checkLicense();
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res,
                          String sessionIDInfor) throws Exception {

        ReportSessionIDInfor si = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionIDInfor, ReportSessionIDInfor.class);
        if (si == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionIDInfor + "\" not exist.");
            return;
        }
        // The JSON is written directly to the response by WebUtils.printAsJSON; this method writes
        // nothing else.
        WebUtils.printAsJSON(res, ReportUtils.getWatermarkAttrFromTemplateAndGlobal(si.getExistWorkBook2Show()).createJSONConfig());
    }

    public String getCMD() {
        return "get_watermark_attr";
    }

    /**
     * Throws unless a license exists and every public is/get/max or key-named method of its class,
     * except getJSONObject, is native.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String[] keyMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject")
                    && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils
                    .contains(keyMethods, name)) && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
