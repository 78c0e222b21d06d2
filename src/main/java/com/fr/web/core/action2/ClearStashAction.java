/*
 * Handles the "clearstash" command. It reads the current user name from the request cookie and
 * looks up the report session for the given session ID. It then asks WriteStashService to delete
 * that user's stash for the session. A missing session raises TimeoutDefaultSessionException
 * before any output is written. A failed delete writes "failed" and logs the error, while a
 * successful delete leaves the response body empty.
 */
package com.fr.web.core.action2;

import com.fr.decision.system.session.TimeoutDefaultSessionException;
import com.fr.decision.webservice.v10.login.LoginService;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.write.service.WriteStashService;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ClearStashAction extends ActionNoSessionCMD {

    static {
        // Runs once when the class is initialized. A RuntimeException thrown here surfaces as
        // ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
        checkLicense();
    }

    public String getCMD() {
        return "clearstash";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        String current = LoginService.getInstance().getCurrentUserNameFromRequestCookie(req);
        PrintWriter pw = res.getWriter();

        ReportSessionIDInfor sessionIDInfor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        // Checked before the delete, so an unknown or expired session ID is reported as a timeout
        // instead of a null session being passed on.
        if (sessionIDInfor == null) {
            throw new TimeoutDefaultSessionException();
        }

        // 清理缓存
        try {
            WriteStashService.getInstance().delete(current, sessionIDInfor);
        } catch (Exception e) {
            // The exception is logged and swallowed, so the client gets the text "failed" rather
            // than having the exception propagate out of actionCMD.
            pw.print("failed");
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        pw.flush();
        pw.close();
    }
    /**
     * Rejects a null license, then scans every public method of the license's runtime class,
     * inherited ones included. Any method whose name starts with is, get or max, or equals one of
     * the listed names, must be declared native, or the check throws. getJSONObject is skipped;
     * for example, a plain Java getUUID would throw.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense."); //$NON-NLS-1$
        }
        Method[] methods =license.getClass().getMethods();
        String[] names = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for(Method m : methods) {
            String name = m.getName();
            if(name.equals("getJSONObject")){
                continue;
            }
            if(!name.startsWith("is") && !name.startsWith("get") && !name.startsWith("max") && !ArrayUtils.contains(names, name)){
                continue;
            }
            if (!Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
