/*
 * Routes a form request either to export or to form data handling, once its session is confirmed,
 * and the class cannot load unless the current license object passes a reflective check.
 * dealWithFormlet resolves a session ID through SessionPoolManager and stops if it is not
 * registered. It then looks up a FormExportProcessor extra class and uses it only when the request
 * has a format parameter. Otherwise it picks a FormActor for the request, and app terminals always
 * get the default actor.
 */
package com.fr.web.core.reserve;

import com.fr.decision.mobile.terminal.TerminalHandler;
import com.fr.form.main.ExtraFormClassManager;
import com.fr.form.stable.DefaultFormActor;
import com.fr.form.stable.FormActor;
import com.fr.form.stable.FormActorFactory;
import com.fr.form.stable.FormExportProcessor;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.Weblet;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FormletDealWith {
    static{checkLicense();}

    private FormletDealWith() {
    }

    /**
     * 处理表单的请求。
     *
     * @param req 请求
     * @param res 响应
     * @param weblet 表单请求
     * @throws Exception 抛出异常
     */
    public static void dealWithFormlet(HttpServletRequest req,
                                       HttpServletResponse res, Weblet weblet)
            throws Exception {
        String sessionID = SessionPoolManager.generateSessionID(req, res,weblet);
        // A null or unregistered session ends the request with nothing written to the response.
        if(sessionID== null || !SessionPoolManager.hasSessionID(sessionID)){
            return;
        }
        FormExportProcessor exportor = (FormExportProcessor)ExtraFormClassManager.getInstance().getSingle("FormExportProcessor");
        // Both conditions must hold, so with no export processor installed a request carrying
        // format falls through to ordinary form handling.
        if (exportor != null && WebUtils.getHTTPRequestParameter(req, "format") != null) {
            exportor.dealWithExport(req, res, sessionID);
        } else {
            FormActor actorProcessor = FormActorFactory.getActor(req);
            // An app terminal overrides whatever actor the factory chose from the request and
            // always gets DefaultFormActor.
            if(TerminalHandler.APP == TerminalHandler.getTerminal(req, WebUtils.getDevice(req))){
                actorProcessor = DefaultFormActor.getInstance();
            }

            actorProcessor.dealWithFormData(req, res, sessionID);
        }
    }

    /**
     * This runs from the static initializer, so the RuntimeException thrown here fails class
     * initialization and every later use of the class.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String[] senseLicenseNames = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        out: for (Method m : methods) {
            String methodName = m.getName();
            if (methodName.equals("getJSONObject")) {
                continue out;
            }
            // A public method counts if it is not native and its name starts with is, get or max
            // or equals one of the listed names; getJSONObject is skipped above, and a single
            // match rejects the license.
            if ((methodName.startsWith("is") || methodName.startsWith("get") || methodName.startsWith("max")
                    || ArrayUtils.contains(senseLicenseNames, methodName))
                    && !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }

    }
}
