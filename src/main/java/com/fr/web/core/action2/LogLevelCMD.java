/*
 * Handles the "fg_exp" command without a session. It runs a built-in report template from the
 * classpath as an embedded reportlet with the "page" actor and no parameters, and
 * ReportletDealWith writes the result to the response. The static initializer runs checkLicense at
 * class load, and a failed check stops the class from initializing.
 */
package com.fr.web.core.action2;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ActorFactory;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.reserve.ReportletDealWith;
import com.fr.web.reportlet.ReportletUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LogLevelCMD extends ActionNoSessionCMD {
    static {
        checkLicense();
    }

    public LogLevelCMD() {
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // The empty map means the embedded template runs with no parameters passed from this
        // action.
        ReportletDealWith.dealWithEmbeddedReportlet(req, res, ReportletUtils.createEmbeddedReportlet("/com/fr/web/log/logexp.cpt", ActorFactory.getActor("page"), Collections.EMPTY_MAP));
    }

    public String getCMD() {
        return "fg_exp";
    }

    // Rejects a missing license or a license object whose accessors are not native.
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        // The runtime class is inspected, not the License interface, so its public and inherited
        // methods are all checked.
        Method[] methods = ((Object) license).getClass().getMethods();
        String[] names = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            // Any public method matching a prefix or a listed name must be native. getJSONObject
            // is allowed either way.
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(names, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ((Object) license).getClass().getName() + ".");
            }
        }
    }
}
