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
 * Handler for the "append_w_data" cmd, which appends written data of a report session.
 *
 */
public class AppendWDataCMD extends ActionNoSessionCMD {
	static {
		// Runs once at class load. A failed check makes the class unusable.
		verifyLicense();
	}
    public String getCMD() {
        return "append_w_data";
    }

    /**
     * Appends the written data.
     *
     * @param req       Request from the client.
     * @param res       Response from the server.
     * @param sessionID The report session ID on the server.
     * @throws Exception Every exception is thrown.
     */
    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        ReportSessionIDInfor dataInfor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        // A missing session is reported as a time-out, with the ID in the message. Nothing is
        // inserted in that case.
        if (dataInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "Reportlet SessionID: \"" + sessionID + "\" time out.");
            return;
        }
        // Runs only after the report session has been found.
        WriteOperationHelper.smartInsert(dataInfor, req, res);
    }
    /**
     * Throws if there is no license, or if any public method named with is, get or max, or listed
     * in allows, is not native. getJSONObject is skipped.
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
