/*
 * Answers "read_pp_content" by passing the session ID, request and response straight to the shared
 * PrintPreviewHandler instance, which writes the preview content. The action does no session
 * lookup of its own. Initializing the class runs the same license check as the other actions.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PrintPreviewContentAction extends ActionNoSessionCMD {

    public PrintPreviewContentAction() {
    }

    public String getCMD() {
        return "read_pp_content";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        PrintPreviewHandler.getInstance().writePreviewContent(sessionID, req, res);
    }

    static {
        verifyLicense();
    }

    private static void verifyLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
        	throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String str[] = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methods) {
            String methodName = m.getName();
            // Throws when any public method whose name begins with is, get or max, or equals one
            // of the five listed names, is non-native, except getJSONObject.
            if (!methodName.equals("getJSONObject") && (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") || ArrayUtils.contains(str, methodName)) && !Modifier.isNative(m.getModifiers())) {
            	throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
