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

    /** Markers that name a group of templates, and one template. */
    private static final String[] GROUP_MARKERS = {"viewlets", "reportlets"};
    private static final String[] SINGLE_MARKERS = {"viewlet", "reportlet"};

    /** Creators of report weblets, tried in this order (a class creator makes none for a template file). */
    private static final String[] REPORT_GROUP_CREATORS = {
            "com.fr.web.reportlet.ClassGroupReportletCreator",
            "com.fr.web.reportlet.GroupReportletCreator"
    };
    private static final String[] REPORT_CREATORS = {
            "com.fr.web.reportlet.ClassReportletCreator",
            "com.fr.web.reportlet.ReportletCreator"
    };

    /**
     * Answers the preview of the template named by the request under the given view path.
     *
     * @param path the view path, {@link ViewRequestConstants#REPORT_VIEW_PATH} or {@link ViewRequestConstants#FORM_VIEW_PATH}
     */
    protected void preview(HttpServletRequest req, HttpServletResponse res, String path) throws Exception {
        for (String className : creatorsOf(req, path)) {
            Weblet weblet = creator(className).createWebletByRequest(req, res);
            if (weblet != null) {
                weblet.dealWeblet(req, res);
                return;
            }
        }
        res.sendError(HttpServletResponse.SC_NOT_FOUND, "No template for " + path);
    }

    private static String[] creatorsOf(HttpServletRequest req, String path) {
        if (!ViewRequestConstants.REPORT_VIEW_PATH.equals(path)) {
            // no creator of form weblets in this program
            return new String[0];
        }
        if (names(req, GROUP_MARKERS)) {
            return REPORT_GROUP_CREATORS;
        }
        return names(req, SINGLE_MARKERS) ? REPORT_CREATORS : new String[0];
    }

    private static boolean names(HttpServletRequest req, String[] markers) {
        for (String marker : markers) {
            if (req.getParameter(marker) != null || req.getAttribute(marker) != null) {
                return true;
            }
        }
        return false;
    }

    /** The creator's own instance, its static KEY. */
    private static AbstractWebletCreator creator(String className) throws ReflectiveOperationException {
        Field key = Class.forName(className).getField("KEY");
        return (AbstractWebletCreator) key.get(null);
    }
}
