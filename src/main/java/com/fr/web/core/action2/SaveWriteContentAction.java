/*
 * Command "save_w_content" writes the literal text "success" to the response. It ignores the
 * request and session ID and reads or changes no state. A static license check runs when the class
 * is first initialised.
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

public class SaveWriteContentAction extends ActionNoSessionCMD {

    public SaveWriteContentAction(){
    }

    @Override
    public String getCMD() {
        return "save_w_content";
    }


    /**
     * 直接返回 success
     */
    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionId) throws Exception {
        // The writer is flushed and closed after the single write, which completes the response
        // body.
        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.print("success");
        writer.flush();
        writer.close();
    }

    static {
        // Runs once at class initialisation; a throw here makes the class fail to load.
        checkLicense();
    }

    /**
     * Throws unless every public is, get or max method on the license, or any method named in acc,
     * is native; getJSONObject is exempt.
     */
    private static void checkLicense() {
        License coreLic = FRCoreContext.getLicense();
        if (coreLic == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] milist = coreLic.getClass().getMethods();
        String[] acc = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : milist) {
            String name = m.getName();
            if (name.equals("getJSONObject") || !name.startsWith("is") && !name.startsWith("get") && !name.startsWith("max") && !ArrayUtils.contains(acc, name)
                    || Modifier.isNative(m.getModifiers())) {
                continue;
            }
            throw new RuntimeException("Illegal license object " + coreLic.getClass().getName() + ".");
        }
    }
}
