package com.fr.web.core.action2;

import com.fr.base.iofile.attr.WatermarkAttr;
import com.fr.decision.security.base.WatermarkNamespace;
import com.fr.form.main.Form;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.core.ReportUtils;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.Repository;
import com.fr.stable.web.WebContextProvider;
import com.fr.web.CopyrightInfoUtils;
import com.fr.web.RepositoryDeal;
import com.fr.web.controller.FormAdaptiveInfoManager;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.FormSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FormContentAction extends ActionNoSessionCMD {
    static {
        checkLicense();
    }

    public FormContentAction() {
    }

    public String getCMD() {
        return "load_content";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        // The lookup is typed to FormSessionIDInfor. A null result means no form session with this
        // ID exists.
        FormSessionIDInfor sessionInfor = (FormSessionIDInfor)SessionPoolManager.getSessionIDInfor(sessionID, FormSessionIDInfor.class);
        if (sessionInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "cmd: \"" + this.getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.");
        } else {
            // Request parameters are applied to the session before the repository, calculator and
            // form are created from it.
            sessionInfor.applySessionIDInfoParameter(req);
            RepositoryDeal repository = new RepositoryDeal(req, sessionInfor, 96);
            Calculator calculator = sessionInfor.createSessionCalculator(req, res);
            Form form = this.getForm(sessionInfor, repository);
            // The adaptive info is added to the same JSON object that is later written, after the
            // content config is built.
            JSONObject js = form.createContentJSONConfig(repository, calculator);
            FormAdaptiveInfoManager.getInstance().addAdaptiveInfoToRecord(form, js);
            WatermarkAttr watermarkAttr = ReportUtils.getWatermarkAttrFromTemplateAndGlobal(form);
            // An empty watermark attribute skips this block, so the JSON then has no "watermark"
            // key.
            if (!watermarkAttr.isEmpty()) {
                WebContextProvider webContext = sessionInfor.getWebContext();
                // The namespace holding the web context's address and user name is pushed before
                // calculateResultText, so the watermark text is evaluated with those values
                // available.
                calculator.pushNameSpace(new WatermarkNamespace(webContext.getAddress(), webContext.getUserName()));
                watermarkAttr.calculateResultText(calculator);
                js.put("watermark", watermarkAttr.createJSONConfig());
            }

            js.put("copyright", CopyrightInfoUtils.createJSONConfig(req));
            PrintWriter writer = WebUtils.createPrintWriter(res);
            writer.write(js.toString());
            writer.flush();
            writer.close();
        }
    }

    /**
     * The form comes from dealInVisible only when the form is marked fit-in-browser and the device
     * is not mobile. In every other case, including any mobile device, the form is executed with
     * an empty parameter map.
     */
    private Form getForm(FormSessionIDInfor sessionInfor, Repository repository) throws Exception {
        return sessionInfor.getForm2Show().isFitInBrowser() && !repository.getDevice().isMobile() ? sessionInfor.dealInVisible(repository) : sessionInfor.execute(repository, Collections.emptyMap());
    }

    // Rejects a missing license or a license object whose accessors are not native.
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = ((Object) license).getClass().getMethods();
        String[] names = {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            // Non-native public methods named with the "is", "get" or "max" prefixes, or in the
            // names list, cause a RuntimeException. getJSONObject is excluded from the test.
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get")
                    || name.startsWith("max") || ArrayUtils.contains(names, name))
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + ((Object) license).getClass().getName() + ".");
            }
        }
    }
}
