/*
 * Serves the "export" op. A request carrying a cmd parameter goes to one of three sub-actions
 * (polling, register check or direct Excel export); any other request runs a full export through
 * dealWithExport. dealWithExport resolves the report session, lets an extension processor (a
 * plugin, or DefaultExportExtension otherwise) pick the file name and build the ExportCollection
 * for the requested format, runs it, and then clears the PDF print flag. The edition check runs
 * before any of this on every path.
 */
package com.fr.web.core.reserve;

import com.fr.data.NetworkHelper;
import com.fr.io.collection.ExportCollection;
import com.fr.io.exporter.excel.direct.DirectExcelExportAction;
import com.fr.license.exception.RegistEditionException;
import com.fr.license.function.VT4FR;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.ExtraReportClassManager;
import com.fr.report.fun.ExportExtensionProcessor;
import com.fr.stable.ArrayUtils;
import com.fr.stable.fun.impl.NoOPService;
import com.fr.stable.web.RequestCMDReceiver;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.core.SessionPoolManager;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.web.utils.WebUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExportService extends NoOPService {

    /**
     * One array per ExportService instance; WebActionsDispatcher chooses the entry whose command
     * matches the request's cmd value.
     */
    private RequestCMDReceiver[] actions = new RequestCMDReceiver[]{
            new ExportPollingAction(),
            new ExportCheckRegister(),
            new DirectExcelExportAction()};

    static {
        checkLicense();
    }

    public ExportService() {

    }

    public String actionOP() {
        return "export";
    }

    public void process(HttpServletRequest req, HttpServletResponse res, String sessionIDInfor) throws Exception {

        // Throws before dispatching when the edition does not support print/export, so the
        // sub-actions are covered too.
        checkRegistEdition(req);
        if (WebUtils.getHTTPRequestParameter(req, "cmd") != null) {
            WebActionsDispatcher.dealForActionCMD(req, res, sessionIDInfor, actions);
            return;
        }

        // A plain export request never prints directly.
        dealWithExport(req, res, sessionIDInfor, false);
    }

    public static void dealWithExport(HttpServletRequest req, HttpServletResponse res, String sessionIDInfor, boolean printDirectly) throws Exception {
        // Repeated here because this public static method can be called directly without going
        // through process.
        checkRegistEdition(req);
        // An explicit session ID takes precedence; otherwise the ID comes from the request.
        if (sessionIDInfor == null) {
            sessionIDInfor = NetworkHelper.getHTTPRequestSessionIDParameter(req);
        }
        ReportSessionIDInfor session = (ReportSessionIDInfor) SessionPoolManager.getSessionIDInfor(sessionIDInfor, ReportSessionIDInfor.class);
        // An unknown or expired session ends the call silently, with nothing written to the
        // response.
        if (session == null) {
            return;
        }

        // Cache headers are set before the processor and collection write any content.
        NetworkHelper.setCacheSettings(res);

        ExportExtensionProcessor processor = getExportExtensionProcessor();
        String fileName = processor.fileName(req, session);
        String format = WebUtils.getHTTPRequestParameter(req, "format");
        ExportCollection collection = processor.createCollection(req, res, session, format, fileName, printDirectly);
        // The format may be null when the parameter is missing; it is passed through unchanged.
        collection.doExport(req, res, session, format);
        // Reached only when doExport returns normally; if it throws, the flag stays as the PDF
        // operate set it.
        session.setAttribute("genpdfprint", Boolean.FALSE); // 导出结束后将PDF打印标记重置为false
    }

    /**
     * Both exceptions name PrintExport; the second form, with true, is used when the request
     * carries a session ID.
     */
    private static void checkRegistEdition(HttpServletRequest req) {
        if(!VT4FR.PrintExport.isSupport()) {
            if (NetworkHelper.getHTTPRequestSessionIDParameter(req) == null) {
                throw new RegistEditionException(VT4FR.PrintExport);
            } else {
                throw new RegistEditionException(VT4FR.PrintExport, true);
            }
        }
    }

    private static ExportExtensionProcessor getExportExtensionProcessor() {
        // Looked up on each export, so a processor registered at runtime applies to later exports.
        ExportExtensionProcessor processor = (ExportExtensionProcessor) ExtraReportClassManager.getInstance().getSingle("ExportExtensionProcessor");
        if (processor == null) {
            processor = new DefaultExportExtension();
        }
        return processor;
    }

    private static void checkLicense() {
        License license  = FRCoreContext.getLicense();
        if (null == license) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = license.getClass().getMethods(); 
        String[] norms = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method method : methods) {
            String name = method.getName();
            if (!name.equals("getJSONObject") 
                    && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(norms, name)) 
                    && !Modifier.isNative(method.getModifiers())) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
