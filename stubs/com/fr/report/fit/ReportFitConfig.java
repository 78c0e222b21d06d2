package com.fr.report.fit;

/**
 * Stand-in for the maker's server-wide adaptive-display settings.
 */
public class ReportFitConfig {

    private static final ReportFitConfig INSTANCE = new ReportFitConfig();

    private final ReportFitAttr frmFitAttr = new ReportFitAttr();

    public static ReportFitConfig getInstance() {
        return INSTANCE;
    }

    /** The settings forms use when they have none of their own. */
    public ReportFitAttr getFrmFitAttr() {
        return frmFitAttr;
    }
}
