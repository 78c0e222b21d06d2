/*
 * Answers the "is_registered" command with the plain text true or false, where true means the
 * current license is not a trial. IOExceptions while writing are logged and not rethrown. Class
 * initialization runs the license-object check and throws if it fails.
 */
package com.fr.web.core.action2;

import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class IsRegisteredCMD extends ActionNoSessionCMD {

    public String getCMD() {
        return "is_registered";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        try {
            // Negates isOnTrial, so a trial license writes "false" and any other license writes
            // "true".
            boolean regist = !FRCoreContext.currentLicense().isOnTrial();
            PrintWriter writer = WebUtils.createPrintWriter(res);
            writer.write(regist + "");
            writer.flush();
            writer.close();
        } catch (IOException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    static {
        checkLicense();
    }

    /**
     * Throws when the license is null, or when a public method other than getJSONObject starts
     * with is, get or max, or is listed in whiteNames, and is not native.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] methods = license.getClass().getMethods();
            String[] whiteNames = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

            // 除getJSONObject外，is/get/max开头或列表中的方法都必须是native方法
            for (Method method : methods) {
                String name = method.getName();
                if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(whiteNames, name)) && !Modifier.isNative(method.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
