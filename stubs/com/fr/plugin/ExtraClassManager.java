package com.fr.plugin;

/**
 * Stand-in for the maker's registry of plugins' extensions, by extension point. No plugin is
 * installed in this build, so it holds none.
 */
public final class ExtraClassManager {

    private static final ExtraClassManager INSTANCE = new ExtraClassManager();

    private ExtraClassManager() {
    }

    public static ExtraClassManager getInstance() {
        return INSTANCE;
    }

    /** The single extension registered for the point: none, so null. */
    public Object getSingle(String mark) {
        return null;
    }
}
