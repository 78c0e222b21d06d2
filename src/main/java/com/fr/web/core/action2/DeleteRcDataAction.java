/*
 * Handles the "delete_rc_data" command. It looks up the report session for the given ID and
 * reports a time-out through the shared error handler when the session is gone. Otherwise it
 * passes the session, request and response to WriteOperationHelper.simpleDelete. A static
 * initializer runs a license check when the class loads, so a failed check stops the class from
 * initializing at all.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DeleteRcDataAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "delete_rc_data";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        // The cast is safe because the lookup is asked for the ReportSessionIDInfor class; a null
        // result covers both an expired ID and a missing one.
        ReportSessionIDInfor sessionInfo = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        if (sessionInfo == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "Reportlet SessionID: \"" + sessionID
                    + "\" time out.");
            return;
        }
        WriteOperationHelper.simpleDelete(sessionInfo, req, res);
    }

    static {
        verifyLicense();
    }

    /**
     * Throws when there is no license, or when any public method on the license's runtime class
     * breaks the rule. The rule: apart from getJSONObject, a method named with an is/get/max
     * prefix, or named signature, deadline, companyName, projectName or templateEncryptionKey,
     * must be native. For example, an ordinary Java getDeadline throws, while the inherited native
     * Object.getClass passes.
     */
    private static void verifyLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] blocks = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        String name;
        int modifiers;
        for (Method m : methods) {
            name = m.getName();
            modifiers = m.getModifiers();
            if (name.equals("getJSONObject"))
                continue;

            if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") ||
                    ArrayUtils.contains(blocks, name)) && !Modifier.isNative(modifiers)) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
