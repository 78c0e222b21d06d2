/*
 * Registers under the "fr_view" op and routes each request, by command name, to one of six view
 * actions through WebActionsDispatcher. Dispatch happens only when DataAnalysis is supported;
 * otherwise a RegistEditionException is thrown and no action runs. The action array is built once
 * per service instance and reused for every request. Class loading also runs checkLicense.
 */
package com.fr.web.core.action2;

import com.fr.license.exception.RegistEditionException;
import com.fr.license.function.VT4FR;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.Service;
import com.fr.web.core.ActionCMD;
import com.fr.web.core.WebActionsDispatcher;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ViewService implements Service {
    /**
     * Set in the constructor and passed as-is to the dispatcher on each call to process.
     */
    private ActionCMD[] actions;

    static {
        checkLicense();
    }

    public ViewService() {
        this.actions = new ActionCMD[]{new AnalysisReportHtmlWriter(), new ViewSortCMD(), new ViewDoFilterAction(), new ViewFilterInfoAction(), new ViewFilterItemAction(), new ViewGroupTypeAction()};
    }

    public String actionOP() {
        return "fr_view";
    }

    public void process(HttpServletRequest request, HttpServletResponse response, String pageName, String cmd) throws Exception {
        // The edition check runs on every request, before the command is looked at. The pageName
        // argument is not used.
        if (!VT4FR.DataAnalysis.isSupport()) {
            throw new RegistEditionException(VT4FR.DataAnalysis);
        } else {
            WebActionsDispatcher.dealForActionCMD(request, response, cmd, this.actions);
        }
    }

    // Rejects a missing license or a license object whose accessors are not native.
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        // The check applies to the runtime class of the license, including inherited public
        // methods.
        Method[] methods = ((Object) license).getClass().getMethods();
        String[] names = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            // Non-native methods with a matching prefix or listed name cause rejection, except
            // getJSONObject.
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(names, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ((Object) license).getClass().getName() + ".");
            }
        }
    }
}
