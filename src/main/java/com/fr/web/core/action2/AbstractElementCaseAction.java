/*
 * Serves one page of a report block inside a form. actionCMD finds the form session, checks the
 * requested page index, may re-run the form, and then hands off to processElementCase. That method
 * locks the session object and may re-execute either the whole form or just the named element. It
 * then builds a page set, either from a stored element result or freshly from a clone of the form.
 * Subclasses supply the command name and writeElementCase, which receives that page set and writes
 * the chosen page to the response.
 */
package com.fr.web.core.action2;

import com.fr.form.FormElementCaseProvider;
import com.fr.form.FormElementCaseResultProvider;
import com.fr.form.main.Form;
import com.fr.form.ui.ElementCaseEditor;
import com.fr.form.ui.Widget;
import com.fr.general.ComparatorUtils;
import com.fr.page.PageSetProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.script.CalculatorMap;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;
import com.fr.web.RepositoryDeal;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.FormSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 表单中报表块按页输出的抽象基类
 */
public abstract class AbstractElementCaseAction extends ActionNoSessionCMD {

    static {
        // Runs once when the class is loaded; if the check throws, loading fails and no subclass
        // action can be used.
        verifyLicense();
    }

    /**
     * Command name that appears in the error text written by parsePageIndex; each subclass returns
     * its own.
     */
    public abstract String getCMD();

    /**
     * Called while the session lock is held and with a page set already built; implementations
     * write page pageIndex of that set to writer.
     */
    public abstract void writeElementCase(int pageIndex, HttpServletRequest req, TemplateSessionIDInfo sessionIDinfor,
                                          PrintWriter writer, String formEleWidgetName, FormElementCaseProvider reb, PageSetProvider pageSet)
            throws Exception;

    /**
     * Returns the page index to serve, or -1 after an error has already been written to the
     * response; callers treat any value of 0 or less as a signal to stop.
     */
    private int parsePageIndex(HttpServletRequest req, HttpServletResponse res, String sessionID, TemplateSessionIDInfo sessionIDinfor) {
        // sessionIDinfor为null时直接提示出错
        if (sessionIDinfor == null) {
            String error = "cmd: \"" + this.getCMD() + "\", SessionID: \"" + sessionID + "\" not exist.";
            ErrorHandlerHelper.getErrorHandler().error(req, res, error);
            return -1;
        }
        // page-index.
        int pageIndex = WebUtils.getHTTPRequestIntParameter(req, "pageIndex");
        // Only positive values pass, so a pageIndex of 0 or -3 is reported as an error and yields
        // -1.
        if (pageIndex <= 0) {
            ErrorHandlerHelper.getErrorHandler().error(req, res, "Error page index " + pageIndex);
            return -1;
        }

        return pageIndex;
    }

    /**
     * A missing session ends the request with no output; otherwise page parsing, the optional
     * reload and the page output follow in that order.
     */
    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID)
            throws Exception {
        FormSessionIDInfor sessionIDinfor = (FormSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID,
                FormSessionIDInfor.class);
        if (sessionIDinfor == null) {
            return;
        }

        int pageIndex = this.parsePageIndex(req, res, sessionID, sessionIDinfor);
        if (pageIndex <= 0) {
            return;
        }
        // Reload re-runs the whole form only when the form fits the browser; reload=true on a form
        // that does not fit re-executes nothing here.
        boolean reload = WebUtils.getHTTPRequestBoolParameter(req, "reload");
        Form form2Show = sessionIDinfor.getForm2Show();
        //在自适应情况下才刷新
        if (reload && form2Show.isFitInBrowser()) {
            synchronized (sessionIDinfor) {
                this.executeForm(req, sessionIDinfor);
            }
        }
        processElementCase(req, WebUtils.getHTTPRequestParameter(req, "widgetName"), sessionIDinfor, pageIndex, res);
    }

    /**
     * Applies the request's parameters to the session, executes the whole form and returns the
     * result of the session's execute call.
     */
    public Form executeForm(HttpServletRequest req, FormSessionIDInfor sessioinInfo) throws Exception {
        RepositoryDeal repositoryDeal = new RepositoryDeal(req, sessioinInfo, 96);
        sessioinInfo.applySessionIDInforParameters(req);
        Map parameters = CalculatorMap.createEmptyMap();
        // Always marks this execution as fit-to-browser, unlike the lazy and pre-execute paths,
        // which copy the form's own setting.
        parameters.put("__FIT__", true);
        parameters.put("_SHOWPARA", WebUtils.getHTTPRequestBoolParameter(req, "_SHOWPARA"));
        parameters.put("_PAPERWIDTH", WebUtils.getHTTPRequestParameter(req, "_PAPERWIDTH"));
        parameters.put("_PAPERHEIGHT", WebUtils.getHTTPRequestParameter(req, "_PAPERHEIGHT"));
        return sessioinInfo.execute(repositoryDeal, parameters);
    }

    /**
     * Returns silently when the named widget is not an element case editor.
     */
    private void processElementCase(HttpServletRequest req, String formEleWidgetName,
                                    FormSessionIDInfor sessioinInfo, int pageIndex, HttpServletResponse res)
            throws Exception {
        Form form = sessioinInfo.getForm2Show();
        Widget w = form.getWidgetByName(formEleWidgetName);
        // 控件不是ElementCaseEditor时直接返回
        if (!w.acceptType(ElementCaseEditor.class)) {
            return;
        }
        // Re-execution, the result lookup and the page output share one lock, so other requests
        // that also lock this session object cannot run between these steps.
        synchronized (sessioinInfo) {
            String noCache = WebUtils.getHTTPRequestParameter(req, "noCache");
            FormElementCaseProvider reb = ((ElementCaseEditor) w).getElementCase();
            // noCache=lazy re-runs only this element; any other non-empty value re-runs the whole
            // form; an absent or empty value keeps whatever is already stored.
            if (StringUtils.isNotEmpty(noCache)) {
                if (ComparatorUtils.equals(noCache, "lazy")) {
                    executeLazyElement(req, formEleWidgetName, sessioinInfo);
                } else {
                    executeForm(req, sessioinInfo);
                }
            }
            // 没有缓存的执行结果时重新生成分页
            FormElementCaseResultProvider resultBox = sessioinInfo.getElementCaseResult(formEleWidgetName);
            // This lookup comes after any re-execution above, so it reads the session state that
            // step left behind.
            PageSetProvider pageSet = null;
            // With no stored result for the widget, a fresh page set is built; otherwise the
            // stored result is turned into a page set through the session form's element case.
            if (resultBox == null) {
                pageSet = this.createPageSet(sessioinInfo, req, formEleWidgetName);
            } else {
                pageSet = reb.generateCachedPageset(resultBox);
            }

            this.writeElementCase(pageIndex, req, sessioinInfo, WebUtils.createPrintWriter(res), formEleWidgetName, reb, pageSet);
        }
    }

    /**
     * Applies the request parameters, then executes only the named element, passing the form's own
     * fit-to-browser flag.
     */
    private void executeLazyElement(HttpServletRequest req, String formEleWidgetName, FormSessionIDInfor sessioninInfo) throws Exception {
        sessioninInfo.applySessionIDInforParameters(req);

        RepositoryDeal repositoryDeal = new RepositoryDeal(req, sessioninInfo, 96);
        Map parameters = CalculatorMap.createEmptyMap();
        parameters.put("_SHOWPARA", WebUtils.getHTTPRequestBoolParameter(req, "_SHOWPARA"));
        parameters.put("_PAPERWIDTH", WebUtils.getHTTPRequestParameter(req, "_PAPERWIDTH"));
        parameters.put("_PAPERHEIGHT", WebUtils.getHTTPRequestParameter(req, "_PAPERHEIGHT"));
        parameters.put("__FIT__", sessioninInfo.getForm2Show().isFitInBrowser());

        sessioninInfo.executeLazyElements(repositoryDeal, formEleWidgetName, parameters);
    }

    /**
     * Builds a new page set from a clone of the displayed form rather than from the session's form
     * instance. The element case is named after its widget and uses the clone as its data source.
     */
    private PageSetProvider createPageSet(FormSessionIDInfor sessioinInfo, HttpServletRequest req,
                                          String formEleWidgetName) throws Exception {
        Form form = (Form) sessioinInfo.getForm2Show().clone();
        FormElementCaseProvider reb = ((ElementCaseEditor) form
                .getWidgetByName(formEleWidgetName)).getElementCase();
        reb.setName(formEleWidgetName);
        reb.setTabledataSource(form);
        sessioinInfo.applySessionIDInforParameters(req);
        Map parameters = sessioinInfo.getParameterMap4Execute();
        Map defaultMap = form.getWidgetDefaultValueMap(parameters,
                new RepositoryDeal(req, sessioinInfo, 96));
        // Widget default values overwrite session parameters that have the same key: if the
        // session holds area=east and the defaults hold area=west, the page set is generated with
        // west.
        parameters.putAll(defaultMap);

        return reb.generateNewPageSet(parameters, sessioinInfo);
    }

    /**
     * Requires a license object. Every public method whose name starts with is, get or max, or
     * equals one of the five listed names, must be native; getJSONObject is exempt.
     * Object.getClass passes because it is native, while any matching method with a plain Java
     * body throws.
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
            // Having no license at all also makes class loading fail.
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
    }
}
