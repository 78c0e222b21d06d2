package com.fr.base;

/**
 * Stand-in for the maker's server store of preset chart colour schemes, by name. No presets are
 * installed in this build.
 */
public class ChartPreStyleConfig {

    private static final ChartPreStyleConfig INSTANCE = new ChartPreStyleConfig();

    public static ChartPreStyleConfig getInstance() {
        return INSTANCE;
    }

    /** The preset of the name: none are installed, so null. */
    public Object getPreStyle(String name) {
        return null;
    }

    /** The name of the preset in use: none, so "". */
    public String getCurrentStyle() {
        return "";
    }
}
