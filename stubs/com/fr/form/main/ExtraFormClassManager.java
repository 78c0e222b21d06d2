package com.fr.form.main;

/**
 * Stand-in for the maker's registry of form plugins' extensions. No plugin is installed in this
 * build, so it holds none.
 */
public final class ExtraFormClassManager {

    private static final ExtraFormClassManager INSTANCE = new ExtraFormClassManager();

    private ExtraFormClassManager() {
    }

    public static ExtraFormClassManager getInstance() {
        return INSTANCE;
    }

    /** The single extension registered for the point: none, so null. */
    public Object getSingle(String mark) {
        return null;
    }
}
