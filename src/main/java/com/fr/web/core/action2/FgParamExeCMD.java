/*
 * Serves the fg_param_exe command by rendering a template at a fixed path as an embedded
 * reportlet, with no session needed. The page actor and an empty parameter map are passed, so this
 * command supplies no parameters to the template. As in the other commands, a static initializer
 * validates the license when the class is first initialized.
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

/**
 * 打开服务器报表引导表单
 */
public class FgParamExeCMD extends ActionNoSessionCMD {

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {

        String templatePath = "/com/fr/web/log/logexe_param.cpt";
        // The whole response is produced by ReportletDealWith; this method writes nothing before
        // or after it.
        ReportletDealWith.dealWithEmbeddedReportlet(req, res,
                ReportletUtils.createEmbeddedReportlet(templatePath, ActorFactory.getActor("page"),
                        Collections.EMPTY_MAP));
    }

    public String getCMD() {
        return "fg_param_exe";
    }

    static {
        // Initialization fails here if checkLicense throws, and getCMD and actionCMD can then
        // never be reached.
        checkLicense();
    }

    /**
     * Same rule as in the other command classes: a null license throws, and any public method
     * named is*, get*, max* or listed in banned must be native, except getJSONObject.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();
        String[] banned = {"signature", "deadline", "companyName", "projectName",
                "templateEncryptionKey"};
        for (Method m : methods) {
            String methodName = m.getName();
            if (methodName.equals("getJSONObject")) {
                continue;
            }
            if (methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max") ||
                    ArrayUtils.contains(banned, methodName)) {
                // only native accessors are allowed
                if (!Modifier.isNative(m.getModifiers())) {
                    throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
                }
            }
        }
    }
}
