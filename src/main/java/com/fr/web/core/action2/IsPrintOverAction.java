/*
 * Answers the "is_printover" command with true or false. The value comes from the print-over flag
 * that PrintOverAction stores on the report session. A license check runs at class load.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class IsPrintOverAction extends ActionNoSessionCMD {
	static{
		checkLicense();
	}
	public String getCMD() {
		return "is_printover";
	}

	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionid) throws Exception{
		ReportSessionIDInfor sessionIDinfor = (ReportSessionIDInfor)SessionPoolManager.getSessionIDInfor(sessionid, ReportSessionIDInfor.class);
		
		// A missing session counts as finished. For example, an unknown or expired sessionid
		// yields "true". Otherwise the stored flag is returned.
		boolean result = sessionIDinfor == null || sessionIDinfor.isAppletPrintOver();
		PrintWriter writer = WebUtils.createPrintWriter(res);
	    
	    // The body is just the boolean's text; flushing and closing the writer completes the
	    // response.
	    writer.write(result + "");
	    writer.flush();
	    writer.close();
	}

    /**
     * Throws when no License exists. It also throws when the license class has a public non-native
     * method whose name begins with is, get or max or appears in ns, except getJSONObject.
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
