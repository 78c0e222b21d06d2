package com.fr.chart.charttypes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's registry of chart kinds: per plot id, the scripts the page needs and
 * the name of its chart wrapper. Kinds are registered by the chart plugins; none are here.
 */
public class ChartTypeManager {

    private static final ChartTypeManager INSTANCE = new ChartTypeManager();

    private final Map<String, String[]> requiredJS = new ConcurrentHashMap<String, String[]>();
    private final Map<String, String> wrapperNames = new ConcurrentHashMap<String, String>();

    public static ChartTypeManager getInstanceWithCheck() {
        return INSTANCE;
    }

    /** The scripts of the kind; none when it is not registered. */
    public String[] getRequiredJS(String plotID) {
        String[] scripts = plotID == null ? null : requiredJS.get(plotID);
        return scripts == null ? new String[0] : scripts;
    }

    /** The wrapper name of the kind, or null when it is not registered. */
    public String getWrapperName(String plotID) {
        return plotID == null ? null : wrapperNames.get(plotID);
    }
}
