/*
 * Handles the "visible_config" command, which shows or hides one named widget of a form held in a
 * widget session. It reads the target widget, the visibility flag, the page size and the parameter
 * display flags from the request. It then finds the fit layout holding the widget under the form's
 * "body" widget and lets that layout apply the change. The layout writes its result into a JSON
 * object, which is returned with "status":"success". A missing session, a missing form, or no
 * layout found for the widget ends the request without writing any response. A license check runs
 * at class load.
 */
package com.fr.web.core.action2;

import com.fr.form.main.Form;
import com.fr.form.ui.Widget;
import com.fr.form.ui.container.WFitLayout;
import com.fr.form.ui.container.WLayout;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.FormCompVisibleUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.WidgetSessionIDInfor;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WidgetVisibleConfigAction extends ActionNoSessionCMD {

    static {
        // A failure here stops the class from initialising.
        checkLicense();
    }

    /**
     * @param request
     *            请求
     * @param response
     *            响应
     * @param sessionID
     *            sessionID
     * @throws Exception
     *             异常
     */
    public void actionCMD(HttpServletRequest request,
            HttpServletResponse response, String sessionID) throws Exception {
        WidgetSessionIDInfor si = (WidgetSessionIDInfor) SessionPoolManager
                .getSessionIDInfor(sessionID, WidgetSessionIDInfor.class);
        if (si == null) {
            return;
        }
        String widgetName = WebUtils.getHTTPRequestParameter(request,
                "widgetName");
        boolean visible = WebUtils.getHTTPRequestBoolParameter(
                request,
                "visibility");
        int totalwidth = WebUtils.getHTTPRequestIntParameter(request,
                "totalWidth");
        int totalheight = WebUtils.getHTTPRequestIntParameter(request,
                "totalHeight");
        boolean showPara = WebUtils.getHTTPRequestBoolParameter(request,
                "_SHOWPARA");
        boolean showParaTemplate = WebUtils.getHTTPRequestBoolParameter(request,
                "_SHOWPARATEMPLATE");
        // The page size and display flags go into a raw map under underscore-prefixed keys; the
        // map is passed to setCompVisible with the form and the JSON object that collects its
        // output. Example: totalWidth=800 and totalHeight=600 are stored as _PAPERWIDTH=800 and
        // _PAPERHEIGHT=600.
        Map templatePageSetUpConfig = new HashMap();

        templatePageSetUpConfig.put("_PAPERWIDTH", totalwidth);
        templatePageSetUpConfig.put("_PAPERHEIGHT", totalheight);
        templatePageSetUpConfig.put("_SHOWPARA", showPara);
        templatePageSetUpConfig.put("_SHOWPARATEMPLATE", showParaTemplate);

        // The session object is the lock, so requests against the same session change the form one
        // at a time. The response is written while the lock is still held.
        synchronized (si) {
            Form form = (Form) si.getForm();
            if (form == null) {
                return;
            }
            // The "body" widget is cast to WFitLayout; a widget of another type there throws
            // ClassCastException.
            WFitLayout root = (WFitLayout) form.getWidgetByName("body");

            JSONObject jo = JSONObject.create();
            // The widget is looked up by the requested name and passed, along with the root, to
            // FormCompVisibleUtils.findFitLayout.
            Widget widget = form.getWidgetWithBound(widgetName);
            WLayout finder = FormCompVisibleUtils.findFitLayout(root, widget);
            if (finder == null) {
                return;
            }
            // setCompVisible may add entries to jo; "status" is put afterwards, so the reply
            // carries both its entries and the success marker.
            finder.setCompVisible(widget, jo, visible, form,
                    templatePageSetUpConfig);

            PrintWriter out = WebUtils.createPrintWriter(response);
            jo.put("status", "success");
            out.print(jo);
            out.flush();
            out.close();
        }
    }

    public String getCMD() {
        return "visible_config";
    }

    /**
     * Rejects a null license, or one whose class has a public is/get/max or key-named method
     * (getJSONObject excepted) that is not native.
     */
    private static void checkLicense() {
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods();
        String[] keyMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject")
                    && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils
                    .contains(keyMethods, name)) && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
