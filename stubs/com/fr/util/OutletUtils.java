package com.fr.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's output helpers.
 */
public final class OutletUtils {

    private OutletUtils() {
    }

    /** Whether the request asks for the JSON description (it names a JSON API version, "fine_api_v_json"). */
    public static boolean jsonOutCheck(HttpServletRequest req) {
        return req != null && req.getParameter("fine_api_v_json") != null;
    }
}
