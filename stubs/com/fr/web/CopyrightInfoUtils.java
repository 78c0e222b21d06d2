package com.fr.web;

import com.fr.json.JSONObject;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's copyright notice shown on report pages. This build configures no
 * notice, so the settings are empty.
 */
public final class CopyrightInfoUtils {

    private CopyrightInfoUtils() {
    }

    /** The notice's settings as the web page reads them: none. */
    public static JSONObject createJSONConfig(HttpServletRequest req) {
        return JSONObject.create();
    }
}
