package com.fr.regist;

/**
 * Stand-in for the maker's licence context. It never holds a licence and decodes
 * no uploaded one, so every licence check of the program refuses.
 */
public final class FRCoreContext {

    private FRCoreContext() {
    }

    /** The licence in force: none. */
    public static License getLicense() {
        return null;
    }

    /** The licence in force: none. */
    public static License currentLicense() {
        return null;
    }

    /** Loads the licence: there is none to load. */
    public static void init() {
    }

    public static void destroy() {
    }

    public static void fireLicenseChanged() {
    }

    /** Removes licences: none is held. */
    public static void removeLicense(int count) {
    }
}
