package com.fr.data;

import com.fr.stable.web.Device;
import com.fr.web.utils.WebUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's request helper: reads request parameters and client facts.
 */
public final class NetworkHelper {

    private NetworkHelper() {
    }

    public static String getHTTPRequestParameter(HttpServletRequest req, String name) {
        return WebUtils.getHTTPRequestParameter(req, name);
    }

    public static int getHTTPRequestIntParameter(HttpServletRequest req, String name) {
        return WebUtils.getHTTPRequestIntParameter(req, name);
    }

    public static boolean getHTTPRequestBoolParameter(HttpServletRequest req, String name) {
        return WebUtils.getHTTPRequestBoolParameter(req, name);
    }

    /**
     * The parameter; when decode is set its %-escapes are decoded once more in UTF-8, for values
     * the client encodes before sending.
     */
    public static String getHTTPRequestEncodeParameter(HttpServletRequest req, String name, boolean decode) {
        String value = getHTTPRequestParameter(req, name);
        if (value == null || !decode) {
            return value;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    /** The session id the request names: the "sessionID" parameter (any case of the name). */
    public static String getHTTPRequestSessionIDParameter(HttpServletRequest req) {
        String id = getHTTPRequestParameter(req, "sessionID");
        if (id == null) {
            id = getHTTPRequestParameter(req, "sessionid");
        }
        return id;
    }

    /** The file name the request asks the answer to be saved as ("__filename__"), or null. */
    public static String getHTTPRequestFileNameParameter(HttpServletRequest req) {
        return getHTTPRequestParameter(req, "__filename__");
    }

    public static Device getDevice(HttpServletRequest req) {
        return WebUtils.getDevice(req);
    }

    /** The URL of the named servlet in the request's web application. */
    public static String createServletURL(HttpServletRequest req, String servletName) {
        String name = servletName == null ? "" : servletName;
        if (!name.startsWith("/")) {
            name = "/" + name;
        }
        return req.getContextPath() + name;
    }

    /** Tells the client not to cache the answer. */
    public static void setCacheSettings(HttpServletResponse res) {
        res.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
        res.setHeader("Pragma", "no-cache");
        res.setDateHeader("Expires", 0);
    }
}
