/*
 * Looks up the widget behind a request and, when that widget produces content, writes the content
 * back as the whole response. The session must be a widget session, and inspectWidget picks the
 * widget. A reference by name is swapped for the configured widget, and subclasses generate the
 * text in produceContent.
 */
package com.fr.web.core.action2;

import com.fr.data.act.Producer;
import com.fr.form.ui.NameWidget;
import com.fr.form.ui.Widget;
import com.fr.form.ui.WidgetManager;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.core.WidgetSessionIDInfor;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * 这是一个抽象类，取出请求对应的控件，若其为Producer，则把生成的内容写回响应
 */
public abstract class AbstractWidgetProducerAction extends ActionNoSessionCMD {

    static {
        // Class loading fails if the license check throws.
        verifyLicense();
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        TemplateSessionIDInfo tempSessionIDinfo = (TemplateSessionIDInfo) SessionPoolManager.getSessionIDInfor(sessionID,
                TemplateSessionIDInfo.class);
        // instanceof is also false for a null session, so a missing session or one that is not a
        // widget session ends the request with no output.
        if (tempSessionIDinfo instanceof WidgetSessionIDInfor) {
            Widget w = ((WidgetSessionIDInfor) tempSessionIDinfo).inspectWidget(req, res);
            // A null widget ends the request without anything being written here.
            if (w == null) {
                return;
            }

            // A reference by name is replaced with the widget built from the configuration
            // registered under that name.
            if (w instanceof NameWidget) {
                NameWidget named = (NameWidget) w;
                w = WidgetManager.getProviderInstance().getWidgetConfig(named.getName()).toWidget();
            }

            // Widgets that are not producers are ignored, and the response stays empty.
            if (!(w instanceof Producer)) {
                return;
            }

            String content = produceContent(req, res, tempSessionIDinfo, (Producer) w);
            this.writeResponse(res, content);
        }
    }

    /**
     * Returns the text to send; writeResponse prints it exactly as returned.
     */
    protected abstract String produceContent(HttpServletRequest req, HttpServletResponse res, TemplateSessionIDInfo tempSessionIDinfo, Producer producer) throws Exception;

    /**
     * Closes the writer after flushing, so nothing more can be written to this response through
     * it.
     */
    private void writeResponse(HttpServletResponse res, String content) throws IOException {
        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.print(content);
        writer.flush();
        writer.close();
    }

    /**
     * Throws from the static initializer when there is no license, or when any public method on it
     * whose name starts with is, get or max, or matches a listed name, is not native.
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
