/*
 * Handles fg_prt by running the bundled logprt.cpt template as an embedded reportlet, with the
 * actor obtained for "page" and an empty parameter map. ReportletDealWith then writes the result
 * to the response. No session id is taken. The static initializer runs the license check, so the
 * class fails to initialize when the check throws.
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

public class LogPrintAction extends ActionNoSessionCMD {

    static {
        checkLicense();
    }

    public LogPrintAction() {

    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res)
            throws Exception {
        // The template path, actor and empty map are fixed, so only the request varies between
        // calls.
        ReportletDealWith.dealWithEmbeddedReportlet(req, res, ReportletUtils.createEmbeddedReportlet(
                "/com/fr/web/log/logprt.cpt",
                ActorFactory.getActor("page"),
                Collections.EMPTY_MAP));

    }

    public String getCMD() {
        return "fg_prt";
    }

    
    /**
     * Fails if no license exists. It also fails if the license class exposes a public non-native
     * method whose name starts with is, get or max or is one of names, with getJSONObject skipped.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (null == license) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();

        String[] names = new String[] {
            "signature",
            "deadline",
            "companyName",
            "projectName",
            "templateEncryptionKey"
        };

        for (Method method : methods) {
            String name = method.getName();
            if (name.equals("getJSONObject")) {
                continue;
            }
            if ((name.startsWith("is")
                    || name.startsWith("get")
                    || name.startsWith("max")
                    || ArrayUtils.contains(names, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException(
                        "Illegal license object "
                        + license.getClass().getName()
                        + ".");
            }
        }
    }
    
}
