/*
 * Handles the "html" command by applying fit parameters from the request and then passing the
 * request to the default ReportHtmlHandler. The class runs the license check when it loads.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.fit.FitUtil;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HtmlReportAction extends ActionNoSessionCMD {
	public static final String HTML = "html";
	static {
		checkLicense();
	}

	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res,
			String sessionid) throws Exception {
		
		// Runs before the handler is invoked, so the fit parameters are applied first for this
		// sessionid.
		FitUtil.applyFitPara(req, sessionid);
		
		ReportHtmlHandler.getDefaultHandler().handleHtmlRequest(sessionid, req, res);
	}

	@Override
	public String getCMD() {
		return HTML;
	}
    /**
     * Fails with a RuntimeException when there is no License. It also fails when a public method
     * of the license class named is*, get*, max* or one of the ns names is not native;
     * getJSONObject is excepted.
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
