/*
 * Writes the form page HTML for one report of a live session. formWriteContentAction looks up the
 * session and reads reportIndex. It builds a "SheetPage" page provider at 96 dpi for that report
 * and renders it through HTMLOutlet with a FormCellWriter. It then styles and wraps the resulting
 * tag and writes it to the response. A missing session goes to the error handler and nothing else
 * is written; failures inside the try block are rethrown as a log-packed exception.
 */
package com.fr.report.core;

import com.fr.base.ContentWriter;
import com.fr.page.ReportPageProvider;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.report.ResultReport;
import com.fr.stable.ArrayUtils;
import com.fr.stable.ColumnRow;
import com.fr.stable.bridge.StableFactory;
import com.fr.stable.html.Tag;
import com.fr.stable.web.Repository;
import com.fr.web.attr.ReportWebAttr;
import com.fr.web.core.ErrorHandlerHelper;
import com.fr.web.core.ReportRepositoryDeal;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.TemplateSessionIDInfo;
import com.fr.web.output.html.HTMLOutlet;
import com.fr.web.output.html.chwriter.FormCellWriter;
import com.fr.web.session.SessionLocalManager;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 表单页面创建者.
 */
public class FormContentWriter implements ContentWriter{

    static {
        checkLicense();
    }

    public FormContentWriter(){
    }

    /**
     * 页面写cmd.<br>
     * 页面写cmd：创建页面.SessionID是活动的、未超时的
     */
    @Override
    public void formWriteContentAction(HttpServletRequest request, HttpServletResponse response, String sessionID) {
        // 得到与sessionID对应的SessionIDInfor
        ReportSessionIDInfor sessionIDInfor = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionID, TemplateSessionIDInfo.class);
        // An unknown or expired session ID is reported through the error handler, and the method
        // returns without rendering.
        if (sessionIDInfor == null) {
            ErrorHandlerHelper.getErrorHandler().error(request, response, "cmd: \"" + getClass().getSimpleName() + "\", SessionID: \"" + sessionID + "\" not exist.");
            return;
        }

        // This sits before the try block, so a reportIndex that is not an integer throws
        // NumberFormatException directly, not the log-packed exception.
        int index = Integer.parseInt(WebUtils.getHTTPRequestParameter(request, "reportIndex"));

        ResultReport report2Show = sessionIDInfor.getReport2Show(index);
        try {
            HashMap argNamedValues = new HashMap();
            // Sent to the factory with report2Show, pairing key "0", the first argument, with the
            // ResultReport class.
            argNamedValues.put("0", ResultReport.class);
            // 96 dpi here matches the resolution given to the repository below.
            ReportPageProvider creator = ((ReportPageProvider) StableFactory.getMarkedInstanceObjectFromClass("SheetPage", new Object[]{report2Show}, argNamedValues, ReportPageProvider.class)).deriveResolution(96);
            ColumnRow cf = null;
            // A frozen column/row is used only when the settings and their frozen value both
            // exist; otherwise cf stays null.
            if(report2Show.getReportSettings() != null && report2Show.getReportSettings().getWriteFrozenColumnRow() != null){
                cf = report2Show.getReportSettings().getWriteFrozenColumnRow();
            }
            PrintWriter pw = WebUtils.createPrintWriter(response);
            Repository env = new ReportRepositoryDeal(request, sessionIDInfor, 96);
            ReportWebAttr reportWebAttr = sessionIDInfor.getContextBook().getReportWebAttr();
            HTMLOutlet outlet = new HTMLOutlet(
                    creator, new FormCellWriter(env, index, creator.getReportSettings()), env);
            outlet.setFrozenColumnRow(cf);
            outlet.setShowHeaderAndFooter(true);
            Tag html = outlet.out();
            html.cls("formContentDIV");

            if (ReportUtils.isWebPageViewAtCenter(reportWebAttr)) {
                // centered page view: size the content div to the page
                html.cls("contentDIV").css("width", creator.getWebPageWidth() + "px").
                        css("height", creator.getWebPageHeight() + "px");
            }

            // When the browser needs it, the content is wrapped in a center tag. The form added
            // next then becomes a sibling of the content div instead of its child.
            if (env.getBrowser().shouldWrapCenter()) {
                html = new Tag("center").sub(html);
            }
            // append an empty submit form named after the report
            html.sub(new Tag("form").attr("name","form-"+ sessionIDInfor.getReportName(index)).cls("form-submit"));
            html.writeHtml(pw);
            pw.flush();
            // The response writer is flushed and closed, so nothing more can be written to this
            // response.
            pw.close();

        } catch (Exception exp) {
            // Any failure during rendering or writing is wrapped by the session log manager and
            // rethrown.
            throw SessionLocalManager.createLogPackedException(exp);
        }
    }

    /**
     * The same license rule as the other report classes: no license, or a non-native accessor-like
     * method, throws during class initialization.
     */
    private static void checkLicense() {
        final License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }

        Method[] methods = license.getClass().getMethods();

        String[] specialFields = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};

        for (Method method : methods) {
            String name = method.getName();

            if (name.equals("getJSONObject")) {
                continue;
            }
            if (!name.startsWith("is") && !name.startsWith("get") && !name.startsWith("max") &&
                    !ArrayUtils.contains(specialFields, name)) {
                continue;
            }
            // accessor-like methods of the license must be native
            if (!Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
