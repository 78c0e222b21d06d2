package com.fr.report;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for the maker's registry of report plugins' extensions, by extension point. No plugin
 * is installed in this build, so it holds none.
 */
public final class ExtraReportClassManager {

    private static final ExtraReportClassManager INSTANCE = new ExtraReportClassManager();

    private ExtraReportClassManager() {
    }

    public static ExtraReportClassManager getInstance() {
        return INSTANCE;
    }

    /** The extensions registered for the point: none. */
    public <T> Set<T> getArray(String mark) {
        return Collections.emptySet();
    }

    /** The single extension registered for the point: none, so null. */
    public Object getSingle(String mark) {
        return null;
    }
}
