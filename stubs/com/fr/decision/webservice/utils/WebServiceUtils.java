package com.fr.decision.webservice.utils;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the decision platform's web service utilities.
 */
public final class WebServiceUtils {

    private WebServiceUtils() {
    }

    /** The address the request comes from. */
    public static String getIpInfoFromRequest(HttpServletRequest req) {
        return req.getRemoteAddr();
    }
}
