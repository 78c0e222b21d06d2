package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.impl.AbstractRequestInterceptor;
import com.fr.web.CopyrightInfoUtils;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This service handler fetches the Copyright information. The cmd is "get_copyright_info", and the request
 * needs a valid report session ID.
 *
 */
public class CopyrightInfoCMD extends AbstractRequestInterceptor {
    static {
		verifyLicense();
	}
    public CopyrightInfoCMD() {
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {

        // Get the report session from the SessionPool first
        ReportSessionIDInfor dataInfor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        // A missing session is reported through the shared error handler, with both the cmd and
        // the session ID in the message, and nothing else is written.
        if (dataInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }

        //Print the copyright config as JSON
        WebUtils.printAsJSON(res, CopyrightInfoUtils.createJSONConfig(req));
    }


    public String getCMD() {
        return "get_copyright_info";
    }

	/**
	 * A null license fails at once. Otherwise, a license class with a plain Java getDeadline
	 * method would be rejected, because the name starts with get and the method is not native,
	 * while getClass inherited from Object passes because it is native.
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
