package com.fr.web;

import com.fr.general.GeneralUtils;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URLConnection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the maker's web resource helper: the versions put in the pages' script and style
 * URLs, so browsers fetch them anew after an update.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    /** The version of the page scripts: the program's build number. */
    public static String getJsVersion() {
        return GeneralUtils.readBuildNO();
    }

    /** The version of the page styles: the program's build number. */
    public static String getCssVersion() {
        return GeneralUtils.readBuildNO();
    }

    /** The response's writer for a script, in UTF-8. */
    public static PrintWriter createJSWriter(HttpServletResponse res) throws IOException {
        res.setContentType("text/javascript;charset=UTF-8");
        return res.getWriter();
    }

    /**
     * Answers the class-path resource the request names ("resource", a path under the class-path
     * root without ".."), with its content type; 404 when there is none.
     */
    public static void dealWithEmbResource(HttpServletRequest req, HttpServletResponse res) throws IOException {
        String name = req.getParameter("resource");
        if (name == null || name.length() == 0 || name.contains("..")) {
            res.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        String path = name.startsWith("/") ? name : "/" + name;
        InputStream in = ResourceHelper.class.getResourceAsStream(path);
        if (in == null) {
            res.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        try {
            String type = URLConnection.guessContentTypeFromName(path);
            if (path.endsWith(".js")) {
                type = "text/javascript;charset=UTF-8";
            } else if (path.endsWith(".css")) {
                type = "text/css;charset=UTF-8";
            }
            res.setContentType(type == null ? "application/octet-stream" : type);
            IOUtils.copy(in, res.getOutputStream());
            res.getOutputStream().flush();
        } finally {
            in.close();
        }
    }

    /** Drops the cached default scripts: scripts are read from the class path each time here, so there is none. */
    public static void clearDefaultJsCache() {
    }
}
