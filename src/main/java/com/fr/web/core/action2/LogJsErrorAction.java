/*
 * Handles the "log_js_error" command, which needs no session, by writing a client-reported script
 * error to the server log. The trace and message request parameters are formatted through a
 * localized template and logged at error level, and nothing is written to the response. The
 * license check runs when the class is initialized.
 */
package com.fr.web.core.action2;

import com.fr.general.Inter;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LogJsErrorAction extends ActionNoSessionCMD {
    static {
        // If this throws, class initialization fails.
        checkLicense();
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // Either parameter may be absent; it is then passed to the template as null.
        String trace = WebUtils.getHTTPRequestParameter(req, "trace");
        String message = WebUtils.getHTTPRequestParameter(req, "message");
        // The message comes first and the trace second in the template arguments.
        FineLoggerFactory.getLogger().error(Inter.getLocText("Fine-Engine_Report_JS_Error", new String[]{message, trace}));
    }

    public String getCMD() {
        return "log_js_error";
    }

    // Rejects license objects whose accessor methods are not native.
    private static final void checkLicense() {
        // A null license fails before any reflection.
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            Method[] availableMethods = license.getClass().getMethods();
            String[] exceptions = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
            Method[] methodsToCheck = availableMethods;
            int methodCount = availableMethods.length;

            for(int index = 0; index < methodCount; ++index) {
                Method method = methodsToCheck[index];
                String name = method.getName();
                if (!name.equals("getJSONObject")) {
                    if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(exceptions, name)) && !Modifier.isNative(method.getModifiers())) {
                        // Only is*, get* and max* methods and the names in the exceptions list are
                        // checked, getJSONObject excepted; any of them that is not native rejects
                        // the license.
                        throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                    }
                }
            }

        }
    }
}
