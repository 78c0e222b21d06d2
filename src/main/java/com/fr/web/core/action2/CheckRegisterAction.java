/*
 * Answers the "check_register" command without a session, writing a response with no content. The
 * static initializer runs checkLicense when the class loads. If that check throws, the class
 * cannot be initialized and this command never runs.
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

public class CheckRegisterAction extends ActionNoSessionCMD {
    static {
        checkLicense();
    }

    public CheckRegisterAction() {
    }

    public String getCMD() {
        return "check_register";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        PrintWriter writer = WebUtils.createPrintWriter(res);
        // An empty string is written and flushed, so the response completes with a zero-length
        // body.
        writer.write("");
        writer.flush();
        writer.close();
    }

    // Rejects a missing license or a license object whose accessors are not native.
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        // The reflection runs on the object's actual class, so subclasses of License are checked
        // by their own public methods.
        Method[] methods = ((Object) license).getClass().getMethods();
        String[] names = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            // The first offending method stops the scan with an exception that names the class. A
            // class with no matching non-native method returns normally.
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(names, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ((Object) license).getClass().getName() + ".");
            }
        }
    }
}
