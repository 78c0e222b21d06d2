/*
 * Handles the "write_email_dialog" command by writing the configured sender address as plain text
 * when the sessionID names a live report session. An unknown or expired session goes to the error
 * handler, and a missing email manager yields the fixed text "Incorrect Args". The license check
 * runs when the class is initialized.
 */
package com.fr.web.core.action2;

import com.fr.base.ConfigManager;
import com.fr.base.EmailManagerProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WriteEmailDialogAction extends ActionNoSessionCMD {
    static {
        // A failed license check makes class initialization throw.
        checkLicense();
    }

    public String getCMD() {
        return "write_email_dialog";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        // Only a session of type ReportSessionIDInfor counts; any other or a missing id gives
        // null.
        ReportSessionIDInfor si = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, ReportSessionIDInfor.class);
        if (si == null) {
            // The error handler produces the response, and no address is written.
            ErrorHandlerHelper.getErrorHandler().error(req, res, "Sessiontime out");
        } else {
            EmailManagerProvider emailManager = ConfigManager.getProviderInstance().getEmailManager();
            PrintWriter writer = WebUtils.createPrintWriter(res);
            // The reply is always plain text, either the sender address or the fallback message.
            if (emailManager != null) {
                writer.print(emailManager.getFromEmailAddress());
            } else {
                writer.print("Incorrect Args");
            }

            // Flushes and closes the writer so the text reaches the client.
            writer.flush();
            writer.close();
        }
    }

    // Rejects license objects whose accessor methods are not native.
    private static final void checkLicense() {
        // Throws at once when no license is present.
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
                    // Public methods named is*, get*, max* or in the exceptions list, apart from
                    // getJSONObject, must be native. For example, a non-native
                    // templateEncryptionKey throws.
                    if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(exceptions, name)) && !Modifier.isNative(method.getModifiers())) {
                        throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                    }
                }
            }

        }
    }
}
