/*
 * Answers the "pt_install" command with an empty response body, after checkLicense in the static
 * block has checked the license class at load time.
 */
package com.fr.web.core.action2;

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

public class PtInstallCMD extends ActionNoSessionCMD {

    static {
        checkLicense();
    }

    public void actionCMD(HttpServletRequest request, HttpServletResponse response) throws Exception {
        PrintWriter pw = WebUtils.createPrintWriter(response);
        // Writing "" adds no content. The flush and close then commit an empty response.
        pw.write("");
        pw.flush();
        pw.close();
    }

    public String getCMD() {
        return "pt_install";
    }
    
    private static void checkLicense() {
        // Requires a license and throws unless every matching public getter-like method (prefix
        // "is", "get" or "max", or one of the five listed names, but not getJSONObject) is native.
        com.fr.regist.License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] ms = license.getClass().getMethods();
        String[] exceptions = new String[] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : ms) {
            String name = m.getName();
            if (!name.equals("getJSONObject")
                    && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(exceptions, name))) {
                if (!Modifier.isNative(m.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
