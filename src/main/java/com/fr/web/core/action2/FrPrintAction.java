/*
 * Serves the "fr_print" op. It dispatches the cmd to a fixed set of print receivers only when the
 * registered edition supports print export, and otherwise throws RegistEditionException. The
 * license check runs once when the class is initialized.
 */
package com.fr.web.core.action2;

import com.fr.license.exception.RegistEditionException;
import com.fr.license.function.VT4FR;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.Service;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.WebActionsDispatcher;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FrPrintAction implements Service {
    /**
     * Fixed set of print receivers; the dispatcher chooses among them by cmd.
     */
    private RequestCMDReceiver[] receivers = new RequestCMDReceiver[]{new NoClientPrintInterceptor(), new PrintPaperSettingAction(), new PrintSheetsSettingAction(), new PrintCommandReceiver(), new NativePrintLoadingFailedCMD(), new NativePrintAttrAction()};

    static {
        // A failed license check makes class initialization throw.
        checkLicense();
    }

    public String actionOP() {
        return "fr_print";
    }

    public void process(HttpServletRequest req, HttpServletResponse resp, String op, String cmd) throws Exception {
        // The edition check runs on every request, before any receiver is reached.
        if (!VT4FR.PrintExport.isSupport()) {
            throw new RegistEditionException(VT4FR.PrintExport, true);
        } else {
            WebActionsDispatcher.dealForActionCMD(req, resp, cmd, this.receivers);
        }
    }

    // Rejects license objects whose accessor methods are not native.
    private static final void checkLicense() {
        // A null license throws before any method is inspected.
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
                    // For example, a non-native public method named maxSomething or companyName
                    // throws, while getJSONObject is skipped.
                    if ((name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(exceptions, name)) && !Modifier.isNative(method.getModifiers())) {
                        throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                    }
                }
            }

        }
    }
}
