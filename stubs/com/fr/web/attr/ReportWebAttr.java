package com.fr.web.attr;

import com.fr.report.web.WebWrite;

/**
 * Stand-in for the maker's web settings of a template or of the server: here only the
 * data-entry view's settings, which nothing configures in this build.
 */
public class ReportWebAttr {

    private WebWrite webWrite;

    /** The data-entry view's settings, or null when none are set. */
    public WebWrite getWebWrite() {
        return webWrite;
    }

    /** Whether pages show in the middle of the browser window: not configured here, so no. */
    public boolean isViewAtCenter() {
        return false;
    }
}
