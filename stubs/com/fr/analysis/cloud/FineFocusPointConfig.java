package com.fr.analysis.cloud;

/**
 * Stand-in for the maker's settings of usage recording.
 */
public class FineFocusPointConfig {

    private static final FineFocusPointConfig INSTANCE = new FineFocusPointConfig();

    private boolean allowRecordFitInfo;

    public static FineFocusPointConfig getInstance() {
        return INSTANCE;
    }

    /** Whether the adaptive-display data of forms is recorded; off unless set. */
    public boolean isAllowRecordFitInfo() {
        return allowRecordFitInfo;
    }
}
