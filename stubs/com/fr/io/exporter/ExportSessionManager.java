package com.fr.io.exporter;

/**
 * Stand-in for the maker's record of the exports running for each session. Exports run here
 * within their request and are not recorded, so none is ever found running.
 */
public final class ExportSessionManager {

    private static final ExportSessionManager INSTANCE = new ExportSessionManager();

    private ExportSessionManager() {
    }

    public static ExportSessionManager getInstance() {
        return INSTANCE;
    }

    /** Whether an export of the type is running for the session: none is recorded. */
    public boolean isExporting(String sessionID, String type) {
        return false;
    }
}
