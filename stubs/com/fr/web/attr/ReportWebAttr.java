package com.fr.web.attr;

import com.fr.report.web.WebWrite;

/**
 * Stand-in for the maker's web settings of a template or of the server, which nothing configures
 * in this build: every setting is absent.
 */
public class ReportWebAttr {

    /** The data-entry view's settings: none are set, so null. */
    public WebWrite getWebWrite() {
        return null;
    }

    /** Whether pages show in the middle of the browser window: not configured here, so no. */
    public boolean isViewAtCenter() {
        return false;
    }

    /** The background of the browser window around the report: none is set, so null. */
    public com.fr.general.Background getBackground() {
        return null;
    }

    /** The paged view's settings: none are set, so null. */
    public com.fr.report.web.WebPage getWebPage() {
        return null;
    }

    /** The toolbars set for the view of that kind: none are set, so null. */
    public com.fr.report.web.ToolBarManager[] getToolBarManagers(int viewType) {
        return null;
    }
}
