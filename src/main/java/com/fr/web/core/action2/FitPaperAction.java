/*
 * Answers the "fit_fs_paper" command with the text true or false, taken from the configured
 * isFitPaper setting. No session is needed. A license check runs when the class loads.
 */
package com.fr.web.core.action2;

import com.fr.base.ConfigManager;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FitPaperAction extends ActionNoSessionCMD {
	static{
		checkLicense();
	}
	/**
	 * The boolean is turned into a string by concatenation, so the body is exactly "true" or
	 * "false". The writer is flushed and then closed, which ends the response body.
	 */
	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
	    PrintWriter writer = WebUtils.createPrintWriter(res); 
	    
	    writer.write(ConfigManager.getProviderInstance().isFitPaper() + "");
	    
	    writer.flush();
	    writer.close();
	}

	@Override
	public String getCMD() {
		return "fit_fs_paper";
	}
    /**
     * Throws if no License is registered. It also throws if any public method of the license class
     * is non-native while its name starts with is, get or max or matches a name in ns.
     * getJSONObject is the one exception.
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
