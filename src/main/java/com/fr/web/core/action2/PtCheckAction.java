/*
 * Answers the "pt_check" command with a single plain-text token. The session is looked up from the
 * "sessionID" request parameter. It writes "error_1" if no template session exists, "gening" while
 * the session's "genpdfprint" attribute is true, and "ok" otherwise. A license check runs when the
 * class is loaded.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PtCheckAction extends ActionNoSessionCMD {

    static {
        checkLicense();
    }

    /**
     * 检测PDF，离线快照等生成完成没
     * 
     * @param req
     *            请求
     * @param res
     *            响应
     * @throws Exception
     *             异常
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res)
            throws Exception {
        // The writer is opened before the lookup, so every path prints exactly one token and then
        // flushes and closes.
        PrintWriter writer = WebUtils.createPrintWriter(res);
        TemplateSessionIDInfo sessionIDInfo = (TemplateSessionIDInfo) SessionPoolManager.getSessionIDInfor(WebUtils
                .getHTTPRequestParameter(req, "sessionID"), TemplateSessionIDInfo.class);
        if (sessionIDInfo == null) {
            writer.print("error_1");
        } else {
            // A missing attribute counts the same as false and yields "ok".
            Boolean b = (Boolean) sessionIDInfo.getAttribute("genpdfprint");
            if (b != null && b.booleanValue()) {
                writer.print("gening");
            } else {
                writer.print("ok");
            }
        }
        writer.flush();
        writer.close();
    }

    public String getCMD() {
        return "pt_check";
    }

    /**
     * Rejects a null license, or a license class whose public is/get/max or key-named methods
     * (except getJSONObject) are not all native.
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
