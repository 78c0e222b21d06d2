package com.fr.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's server store of preset chart colour schemes, by name.
 */
public class ChartPreStyleConfig {

    private static final ChartPreStyleConfig INSTANCE = new ChartPreStyleConfig();

    private final Map<String, Object> preStyles = new LinkedHashMap<String, Object>();
    private String currentStyle = "";

    public static ChartPreStyleConfig getInstance() {
        return INSTANCE;
    }

    /** The preset of the name, or null. */
    public Object getPreStyle(String name) {
        return name == null ? null : preStyles.get(name);
    }

    public String getCurrentStyle() {
        return currentStyle;
    }
}
