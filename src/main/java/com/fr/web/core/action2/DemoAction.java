/*
 * Serves the demo page for the "wd" op without needing a session. process streams the classpath
 * template demo/demo.html into the response through WebUtils.dealWithTemplate and ignores the
 * request and session ID. The static block runs the license check first, so the class cannot
 * initialize without a license that passes it.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.impl.NoSessionIDService;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DemoAction extends NoSessionIDService {

    static {
        checkLicense();
    }

    /**
     * The op name this service answers to.
     */
    public String actionOP() {
        return "wd";
    }

    public void process(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        WebUtils.dealWithTemplate("/com/fr/web/core/js/demo/demo.html", res);
    }
    /**
     * Throws a RuntimeException if no license is loaded, or if any public license method named
     * is*, get* or max*, or one of the five listed names, lacks the native modifier; getJSONObject
     * is exempt.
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
