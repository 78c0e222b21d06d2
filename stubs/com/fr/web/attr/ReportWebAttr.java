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

    private com.fr.general.Background background;

    /** The background of the browser window around the report; null for none. */
    public com.fr.general.Background getBackground() {
        return background;
    }

    private com.fr.report.web.WebPage webPage;

    /** The paged view's settings, or null when none are set. */
    public com.fr.report.web.WebPage getWebPage() {
        return webPage;
    }

    private final java.util.Map<Integer, com.fr.report.web.ToolBarManager[]> toolBarManagers =
            new java.util.HashMap<Integer, com.fr.report.web.ToolBarManager[]>();

    /** The toolbars set for the view of that kind, or null when none are set. */
    public com.fr.report.web.ToolBarManager[] getToolBarManagers(int viewType) {
        return toolBarManagers.get(viewType);
    }
}
