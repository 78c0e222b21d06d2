/*
 * Executes several form elements of one session in a single batch. The request lists the widget
 * names as a JSON array, and the action builds the execution parameters from the request and from
 * the form's fit-to-browser flag. It then runs the batch while holding the session's lock, and
 * writes nothing to the response.
 */
package com.fr.web.core.action2;

import com.fr.json.JSONArray;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.script.CalculatorMap;
import com.fr.stable.ArrayUtils;
import com.fr.web.RepositoryDeal;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.FormSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 对表单元素进行预执行操作
 *
 */
public class PreExecuteElementsAction extends ActionNoSessionCMD {

    static {
        // Runs the license check once, at class load.
        verifyLicense();
    }

    public String getCMD() {
        return "pre_execute_elements";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID)
            throws Exception {

        FormSessionIDInfor sessioinInfo = (FormSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID,
                FormSessionIDInfor.class);
        // A missing form session ends the request silently.
        if (sessioinInfo == null) {
            return;
        }
        RepositoryDeal repositoryDeal = new RepositoryDeal(req, sessioinInfo, 96);
        // Request parameters are applied to the session before the batch runs.
        sessioinInfo.applySessionIDInforParameters(req);
        Map parameters = CalculatorMap.createEmptyMap();
        parameters.put("_SHOWPARA", WebUtils.getHTTPRequestBoolParameter(req, "_SHOWPARA"));
        parameters.put("_PAPERWIDTH", WebUtils.getHTTPRequestParameter(req, "_PAPERWIDTH"));
        parameters.put("_PAPERHEIGHT", WebUtils.getHTTPRequestParameter(req, "_PAPERHEIGHT"));
        // Follows the form's own setting, as the lazy single-element path does, rather than
        // forcing fit-to-browser.
        parameters.put("__FIT__", sessioinInfo.getForm2Show().isFitInBrowser());

        String widgets = WebUtils.getHTTPRequestParameter(req, "widgets");

        // widgets must be a JSON array of names; ["chart1","report2"] yields a two-element name
        // array in the same order.
        JSONArray jo = new JSONArray(widgets);
        String[] elementsWidgetName = new String[jo.size()];
        for (int i = 0; i < jo.size(); i++) {
            elementsWidgetName[i] = jo.getString(i);
        }

        //多元素批量执行一次。
        synchronized (sessioinInfo) {
            // Locking the session object keeps this batch from interleaving with other code that
            // locks the same object, such as the element-case page output.
            sessioinInfo.executeMultiElements(repositoryDeal, elementsWidgetName, parameters);
        }
    }

    /**
     * Throws at class load if there is no license, or if any matching method on it is not native.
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
