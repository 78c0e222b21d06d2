/*
 * Handles the "delete_w_data" cmd by finding the report session for the given session ID and
 * handing it, with the request and response, to WriteOperationHelper.smartDelete. An unknown
 * session ID ends in an error response instead. The license check runs in the static block when
 * the class is loaded.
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

/**
 * Handler for the "delete_w_data" cmd, which deletes written data of a report session.
 *
 */
public class DeleteWDataCMD extends ActionNoSessionCMD {
	static {
		verifyLicense();
	}
    public DeleteWDataCMD() {
    }

    public String getCMD() {
        return "delete_w_data";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {

        ReportSessionIDInfor dataInfor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        // Without this early return smartDelete would receive a null session; the error message
        // names both the cmd and the session ID.
        if (dataInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }

        WriteOperationHelper.smartDelete(dataInfor, req, res);
    }

    /**
     * Because this runs from a static initializer, a thrown RuntimeException surfaces as an
     * ExceptionInInitializerError, and the class stays unusable afterwards.
     */
    private static void verifyLicense() {
    	License license = FRCoreContext.getLicense();
    	if (license == null)
    		throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
    	Method[] methods = license.getClass().getMethods();
    	String[] allows = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
    	for (Method method:methods) {
    		String name = method.getName();
    		if(name.equals("getJSONObject")){
    			continue;
    		}
    		if((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(allows, name)) && !Modifier.isNative(method.getModifiers())) {
    			throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
    		}
    	}
    }
}
