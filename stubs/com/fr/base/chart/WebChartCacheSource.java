package com.fr.base.chart;

/**
 * Stand-in for the maker's cache of the charts drawn for each session. The chart engine is not
 * part of this build, so no chart is ever cached and there is nothing to clear.
 */
public final class WebChartCacheSource {

    private WebChartCacheSource() {
    }

    /** Clears the charts cached for the session: none are. */
    public static void clear(String sessionID) {
    }
}
