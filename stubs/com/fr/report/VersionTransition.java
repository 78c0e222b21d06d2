package com.fr.report;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's passage between the servlet and the platform's view paths: the view
 * path a request was answered under is kept on the request for the formulas that build URLs.
 */
public final class VersionTransition {

    /** Request attribute holding the view path. */
    private static final String VIEW_PATH = VersionTransition.class.getName();

    private VersionTransition() {
    }

    public static void saveCalculatorContext(HttpServletRequest req, String viewPath) {
        req.setAttribute(VIEW_PATH, viewPath);
    }
}
