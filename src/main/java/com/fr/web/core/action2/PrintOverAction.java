/*
 * Handles the "printover" command by storing the request's printvalue as the print-over flag on
 * the report session. IsPrintOverAction later reads that flag. A license check runs at class load.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PrintOverAction extends ActionNoSessionCMD {
	static{
		checkLicense();
	}
	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionid) throws Exception {
        ReportSessionIDInfor sessionIDinfor = (ReportSessionIDInfor)SessionPoolManager.getSessionIDInfor(sessionid, ReportSessionIDInfor.class);
        // An unknown session is ignored: nothing is stored and no response body is written.
        if(sessionIDinfor == null) {
        	return;
        }
        
        // Boolean.valueOf is true only for "true" in any letter case. A missing or other
        // printvalue, such as "1" or "yes", stores false.
        sessionIDinfor.setAppletPrintOver(Boolean.valueOf(WebUtils.getHTTPRequestParameter(req, "printvalue")));
	}

	@Override
	public String getCMD() {
		return "printover";
	}
    /**
     * Requires a registered License. The license class's public methods named is*, get*, max* or
     * listed in ns must all be native, apart from getJSONObject; otherwise this throws.
     */
    private static void checkLicense() {
        License ll = FRCoreContext.getLicense();
        if (ll == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Class<?> lc = ll.getClass();
        Method[] ms = lc.getMethods();
        String[] ns = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for(Method m : ms) {
            String n = m.getName();
            if (!n.equals("getJSONObject") &&
                    (n.startsWith("is") || n.startsWith("get") || n.startsWith("max") || ArrayUtils.contains(ns, n)) &&
                    !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ll.getClass().getName() + ".");
            }
        }
    }
}
