package com.fr.web.utils;

import com.fr.stable.web.Device;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's web utilities: request parameters, response writers, client facts.
 */
public final class WebUtils {

    private WebUtils() {
    }

    /** The request parameter of that name, or null (also for a null request). */
    public static String getHTTPRequestParameter(HttpServletRequest req, String name) {
        if (req == null || name == null) {
            return null;
        }
        return req.getParameter(name);
    }

    /** The request parameter as an int; 0 when it is absent or no number. */
    public static int getHTTPRequestIntParameter(HttpServletRequest req, String name) {
        return getHTTPRequestIntParameter(req, name, 0);
    }

    /** The request parameter as an int; the default when it is absent or no number. */
    public static int getHTTPRequestIntParameter(HttpServletRequest req, String name, int defaultValue) {
        String value = getHTTPRequestParameter(req, name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** True when the request parameter is "true" (any case). */
    public static boolean getHTTPRequestBoolParameter(HttpServletRequest req, String name) {
        String value = getHTTPRequestParameter(req, name);
        return value != null && Boolean.parseBoolean(value.trim());
    }

    /** The page number the request asks for (parameter "pn"); 0 when it names none. */
    public static int receivePageNumber(HttpServletRequest req) {
        return getHTTPRequestIntParameter(req, "pn", 0);
    }

    /** The request's parameters by name: one value as a String, several as a String[]. */
    public static Map<String, Object> parameters4SessionIDInfor(HttpServletRequest req) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (req == null) {
            return map;
        }
        Enumeration<String> names = req.getParameterNames();
        while (names.hasMoreElements()) {
            String name = names.nextElement();
            String[] values = req.getParameterValues(name);
            if (values != null) {
                map.put(name, values.length == 1 ? values[0] : values);
            }
        }
        return map;
    }

    /** A copy of the parameter map, for one execution. */
    public static Map<String, Object> dealWithExecuteParamMap(Map<String, ?> map) {
        Map<String, Object> copy = new HashMap<String, Object>();
        if (map != null) {
            copy.putAll(map);
        }
        return copy;
    }

    /** The request's locale; the default locale for a null request. */
    public static Locale getLocale(HttpServletRequest req) {
        if (req == null || req.getLocale() == null) {
            return Locale.getDefault();
        }
        return req.getLocale();
    }

    /** The kind of device the request comes from, read from its User-Agent header. */
    public static Device getDevice(HttpServletRequest req) {
        String agent = req == null ? null : req.getHeader("User-Agent");
        if (agent == null) {
            return Device.unknown;
        }
        String lower = agent.toLowerCase(Locale.ENGLISH);
        if (lower.contains("mobile") || lower.contains("android") || lower.contains("iphone") || lower.contains("ipad")) {
            return Device.mobile;
        }
        return Device.pc;
    }

    /** The report's title asked for by the request: the "reportlet" parameter, or null. */
    public static String getReportTitleFromRequest(HttpServletRequest req) {
        return getHTTPRequestParameter(req, "reportlet");
    }

    /** The response's writer, in UTF-8. */
    public static PrintWriter createPrintWriter(HttpServletResponse res) throws IOException {
        res.setCharacterEncoding("UTF-8");
        return res.getWriter();
    }

    /** Writes the JSON value (object or array) as the response. */
    public static void printAsJSON(HttpServletResponse res, Object json) throws IOException {
        res.setContentType("application/json;charset=UTF-8");
        PrintWriter writer = createPrintWriter(res);
        writer.print(json);
        writer.flush();
    }

    /** Writes the text as the response. */
    public static void printAsString(HttpServletResponse res, String text) throws IOException {
        res.setContentType("text/html;charset=UTF-8");
        PrintWriter writer = createPrintWriter(res);
        writer.print(text);
        writer.flush();
    }

    /**
     * Writes the class-path resource at the path as an HTML page, each "${name}" in it replaced by
     * the map's value of that name.
     */
    public static void writeOutTemplate(String resource, HttpServletResponse res, Map<?, ?> map) throws IOException {
        java.io.InputStream in = WebUtils.class.getResourceAsStream(resource);
        if (in == null) {
            throw new java.io.FileNotFoundException(resource);
        }
        String text;
        try {
            text = new String(org.apache.commons.io.IOUtils.toByteArray(in), java.nio.charset.StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                text = text.replace("${" + entry.getKey() + "}", String.valueOf(entry.getValue()));
            }
        }
        printAsString(res, text);
    }

    /** The response's writer, in the given character set. */
    public static PrintWriter createPrintWriter(HttpServletResponse res, String charset) throws IOException {
        res.setCharacterEncoding(charset);
        return res.getWriter();
    }

    /** Writes the class-path resource at the path as an HTML page, as it is. */
    public static void dealWithTemplate(String resource, HttpServletResponse res) throws IOException {
        writeOutTemplate(resource, res, null);
    }

    /** The request's parameters by name, as {@link #parameters4SessionIDInfor}. */
    public static Map<String, Object> parameters4SessionIDInforContainMPCache(HttpServletRequest req) {
        return parameters4SessionIDInfor(req);
    }

    /** The link tags of the style sheets the template imports: the template's web settings here import none, so "". */
    public static String getCSSLinks(com.fr.script.Calculator calculator, com.fr.main.TemplateWorkBook book) {
        return "";
    }

    /** The script tags of the scripts the template imports: the template's web settings here import none, so "". */
    public static String getJSLinks(com.fr.script.Calculator calculator, com.fr.main.TemplateWorkBook book, boolean withDefault) {
        return "";
    }
}
