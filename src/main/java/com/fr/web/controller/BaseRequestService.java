package com.fr.web.controller;

import com.fr.stable.web.AbstractWebletCreator;
import com.fr.stable.web.Weblet;

import java.lang.reflect.Field;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base of the preview controllers: finds the weblet of the template the request names and lets it
 * answer the request.
 */
public abstract class BaseRequestService {

    /**
     * Creators of report weblets, tried in this order: groups of templates before single ones, and
     * the class creators (which make none for a template file) before the template creators.
     */
    private static final String[] REPORT_CREATORS = {
            "com.fr.web.reportlet.ClassGroupReportletCreator",
            "com.fr.web.reportlet.GroupReportletCreator",
            "com.fr.web.reportlet.ClassReportletCreator",
            "com.fr.web.reportlet.ReportletCreator"
    };

    /** Creators of form weblets. */
    private static final String[] FORM_CREATORS = {"com.fr.form.web.FormletCreator"};

    /**
     * Answers the preview of the template named by the request under the given view path.
     *
     * @param path the view path, {@link ViewRequestConstants#REPORT_VIEW_PATH} or {@link ViewRequestConstants#FORM_VIEW_PATH}
     */
    protected void preview(HttpServletRequest req, HttpServletResponse res, String path) throws Exception {
        // Any path other than the report view path, null included, gets the form creators.
        String[] creators = ViewRequestConstants.REPORT_VIEW_PATH.equals(path) ? REPORT_CREATORS : FORM_CREATORS;
        if (!dealWithWeblet(req, res, creators)) {
            res.sendError(HttpServletResponse.SC_NOT_FOUND, "No template for " + path);
        }
    }

    /**
     * Lets the weblet of the report the request names answer it (a request the old way, to the
     * report servlet, is forwarded to the report's view page); false when it names none.
     */
    public static boolean dealWithReportWeblet(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // BaseServlet calls this for a request whose op names no service.
        return dealWithWeblet(req, res, REPORT_CREATORS);
    }

    private static boolean dealWithWeblet(HttpServletRequest req, HttpServletResponse res, String[] creators) throws Exception {
        for (String className : creators) {
            AbstractWebletCreator creator = creator(className);
            if (creator.queryPath(req).getPath() == null) {
                // the request names no template under this creator's markers
                continue;
            }
            // A creator that finds a template but makes no weblet falls through to the next
            // creator.
            Weblet weblet = creator.createWebletByRequest(req, res);
            if (weblet != null) {
                // The first weblet made answers the request, and the creators after it are not
                // tried.
                weblet.dealWeblet(req, res);
                return true;
            }
        }
        return false;
    }

    /** The creator's own instance, its static KEY. */
    private static AbstractWebletCreator creator(String className) throws ReflectiveOperationException {
        // Looked up on every call; each class must have a public static KEY holding its creator,
        // or a ReflectiveOperationException or ClassCastException is thrown.
        Field key = Class.forName(className).getField("KEY");
        return (AbstractWebletCreator) key.get(null);
    }
}
