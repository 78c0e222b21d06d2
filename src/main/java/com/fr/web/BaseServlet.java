package com.fr.web;

import com.fr.log.FineLoggerFactory;
import com.fr.stable.fun.Service;
import com.fr.web.controller.BaseRequestService;
import com.fr.web.output.json.cell.CellBuildActions;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Reads the request's {@code op} and hands the request to the service registered for it,
 * with the request's session id; a request whose op names no service is answered by the weblet
 * of the report it names.
 */
public abstract class BaseServlet extends HttpServlet {

    /** Class names of the services, by the op each answers; loaded when first asked for. */
    private static final Map<String, String> SERVICE_CLASSES = new ConcurrentHashMap<String, String>();

    /**
     * Services made or registered so far, by op; an instance here wins over a class name for the
     * same op.
     */
    private static final Map<String, Service> SERVICES = new ConcurrentHashMap<String, Service>();

    static {
        // Every service of the program, by the op its actionOP() answers.
        registerService("fr_base", "com.fr.web.core.action2.ActionDispatchService");
        registerService("app_server", "com.fr.web.core.action2.AppServerService");
        registerService("fr_copyright", "com.fr.web.core.action2.CopyrightService");
        registerService("customevent", "com.fr.web.core.action2.CustomEventService");
        registerService("dbcommit", "com.fr.web.core.action2.DbCommitAction");
        registerService("wd", "com.fr.web.core.action2.DemoAction");
        registerService("fr_dialog", "com.fr.web.core.action2.DialogService");
        registerService("ecp", "com.fr.web.core.action2.EcpAction");
        registerService("fr_email", "com.fr.web.core.action2.EmailActionService");
        registerService("emb", "com.fr.web.core.action2.EmbeddedResourceService");
        registerService("fr_applet", "com.fr.web.core.action2.FRAppletService");
        registerService("flash_print", "com.fr.web.core.action2.FlashPrintAction");
        registerService("fr_form", "com.fr.web.core.action2.FormService");
        registerService("fr_log", "com.fr.web.core.action2.FrLogService");
        registerService("fr_print", "com.fr.web.core.action2.FrPrintAction");
        registerService("js_log", "com.fr.web.core.action2.JsLogService");
        registerService("page_content", "com.fr.web.core.action2.PageContentService");
        registerService("fr_pdfprint", "com.fr.web.core.action2.PdfPrintService");
        registerService("print_preview", "com.fr.web.core.action2.PrintPreviewAction");
        registerService("printer_offset", "com.fr.web.core.action2.PrinterOffsetService");
        registerService("gt", "com.fr.web.core.action2.RegisterInfoRedirectOP");
        registerService("reg", "com.fr.web.core.action2.RegisterRedirectService");
        registerService("fr_utils", "com.fr.web.core.action2.UtilsService");
        registerService("fr_view", "com.fr.web.core.action2.ViewService");
        registerService("fr_watermark", "com.fr.web.core.action2.WatermarkService");
        registerService("widget", "com.fr.web.core.action2.WidgetService");
        registerService("write", "com.fr.web.core.action2.WriteService");
        registerService("ec_export", "com.fr.web.core.reserve.ExportECService");
        registerService("export", "com.fr.web.core.reserve.ExportService");
    }

    /** Registers a service: the requests of its op reach it. */
    public static void registerService(Service service) {
        // A later service with the same op replaces the earlier one; a null op makes
        // ConcurrentHashMap throw NullPointerException.
        SERVICES.put(service.actionOP(), service);
    }

    /** Registers a service by class, for the op it answers; it is loaded when that op is first asked for. */
    static void registerService(String op, String className) {
        // Replaces an earlier class name for the op, but a service already made for it in SERVICES
        // is still the one used.
        SERVICE_CLASSES.put(op, className);
    }

    /** The service registered for the op, or null. */
    public static Service getService(String op) throws ReflectiveOperationException {
        // A request without op reaches here with null and is then passed to the report weblets.
        if (op == null) {
            return null;
        }
        Service service = SERVICES.get(op);
        String className = SERVICE_CLASSES.get(op);
        if (service == null && className != null) {
            // A missing class or a failed construction throws ReflectiveOperationException, which
            // dealWithRequest wraps in ServletException.
            service = createService(Class.forName(className));
            // The service is kept, so later requests for the op reuse it instead of loading the
            // class again.
            SERVICES.put(op, service);
        }
        return service;
    }

    /** The service's own instance where it keeps one (a static getInstance()), else a new one. */
    private static Service createService(Class<?> serviceClass) throws ReflectiveOperationException {
        try {
            Method getInstance = serviceClass.getMethod("getInstance");
            // getInstance is used only when static and returning the class or a subtype; any other
            // getInstance falls through to a new instance.
            if (Modifier.isStatic(getInstance.getModifiers()) && serviceClass.isAssignableFrom(getInstance.getReturnType())) {
                // An exception thrown inside getInstance reaches the caller as
                // InvocationTargetException.
                return (Service) getInstance.invoke(null);
            }
        } catch (NoSuchMethodException e) {
            // no instance of its own: make one
        }
        // Needs a public no-argument constructor; otherwise a ReflectiveOperationException is
        // thrown.
        return (Service) serviceClass.newInstance();
    }

    /** Starts the servlet, then registers the steps that write a page's cells as JSON. */
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // Registration runs after super.init, so the servlet config is set up before the cell
        // build steps exist.
        CellBuildActions.register();
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        dealWithRequest(req, res);
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        dealWithRequest(req, res);
    }

    protected void dealWithRequest(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        // GET and POST are handled alike; op may be absent, which leaves service null.
        String op = req.getParameter("op");
        Service service;
        try {
            service = getService(op);
        } catch (ReflectiveOperationException e) {
            throw new ServletException(e);
        }
        try {
            if (service != null) {
                // sessionID is passed as found, null when the request has none.
                service.process(req, res, op, req.getParameter("sessionID"));
            } else if (!BaseRequestService.dealWithReportWeblet(req, res)) {
                // a request that names no service and no report
                res.sendError(HttpServletResponse.SC_NOT_FOUND, "No service for op " + op);
            }
        } catch (IOException | ServletException | RuntimeException e) {
            // These are rethrown unchanged so the container sees the original error; only other
            // checked exceptions are logged and wrapped.
            throw e;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new ServletException(e);
        }
    }
}
