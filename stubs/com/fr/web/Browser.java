package com.fr.web;

import com.fr.stable.web.BrowserProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the maker's browser detection: reads the request's User-Agent header.
 */
public class Browser implements BrowserProvider {

    private static final Pattern MSIE = Pattern.compile("MSIE ([0-9.]+)");
    private static final Pattern TRIDENT = Pattern.compile("Trident/.*rv:([0-9.]+)");

    private final String userAgent;
    private final boolean ie;
    private final String version;

    /** A browser with nothing known of it. */
    public Browser() {
        this(null);
    }

    private Browser(String userAgent) {
        this.userAgent = userAgent == null ? "" : userAgent;
        Matcher m = MSIE.matcher(this.userAgent);
        if (!m.find()) {
            m = TRIDENT.matcher(this.userAgent);
            if (!m.find()) {
                m = null;
            }
        }
        this.ie = m != null;
        this.version = m != null ? m.group(1) : "";
    }

    /** The browser the request comes from. */
    public static Browser resolve(HttpServletRequest req) {
        return new Browser(req == null ? null : req.getHeader("User-Agent"));
    }

    @Override
    public boolean isIE() {
        return ie;
    }

    /** The version number, for Internet Explorer; empty otherwise. */
    public String getVersion() {
        return version;
    }

    /** Whether line heights need adjusting for this browser: no known browser does here. */
    @Override
    public boolean needAdjustLineHeight() {
        return false;
    }

    /** Whether a zip download gets its content type set: yes, for every browser. */
    public boolean shouldSetContentTypeOnZipDownload() {
        return true;
    }

    /** The file name as the browser reads it in a download header: URL-encoded UTF-8. */
    public String getEncodedFileName4Download(String fileName) throws UnsupportedEncodingException {
        return URLEncoder.encode(fileName == null ? "" : fileName, "UTF-8").replace("+", "%20");
    }

    /**
     * Internet Explorer does not centre a block by its margins, so it gets a centre tag.
     */
    @Override
    public boolean shouldWrapCenter() {
        return ie;
    }

    @Override
    public String toString() {
        return userAgent;
    }
}
