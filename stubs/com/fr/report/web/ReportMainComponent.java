package com.fr.report.web;

/**
 * Stand-in for the maker's web component of the report page: the scripts and styles it needs.
 */
public final class ReportMainComponent {

    /** The key the report page's component is known by. */
    public static final String KEY = "report.main";

    private ReportMainComponent() {
    }
}
