/*
 * Answers fg_param_exp by showing a built-in report template from the classpath, using the page
 * actor.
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
 * 显示日志导出参数的内置报表
 *
 */
public class ParamExpAction extends ActionNoSessionCMD {

    static {
        // Runs the license check once, when the class is loaded.
        verifyLicense();
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // The template path is fixed, and the embedded reportlet is created with the actor
        // registered as page and an empty parameter map.
        ReportletDealWith.dealWithEmbeddedReportlet(req, res, ReportletUtils.createEmbeddedReportlet(
                "/com/fr/web/log/logexp_param.cpt", ActorFactory.getActor("page"),
                Collections.EMPTY_MAP));
    }

    /**
     * The command string this action is dispatched on.
     */
    public String getCMD() {
        return "fg_param_exp";
    }

    /**
     * Throws when there is no license, or when any public is, get or max method, or any listed
     * method, is not native.
     */
    private static void verifyLicense() {
        License tl = FRCoreContext.getLicense();
        if (tl != null) {
            Method[] methods = tl.getClass().getMethods();
            String[] methodNames = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
            for (Method m : methods) {
                String name = m.getName();
                if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(methodNames, name))) {
                    if (!Modifier.isNative(m.getModifiers())) {
                        throw new RuntimeException("Illegal license object " + tl.getClass().getName() + ".");
                    }
                }
            }
        } else {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
    }
}
