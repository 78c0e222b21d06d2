package com.fr.base.entity;

/**
 * Stand-in for the maker's switch of the page scripts' module loading (AMD).
 */
public final class AMDConstants {

    private AMDConstants() {
    }

    /** Whether pages load their scripts as modules: the page module scripts are not part of this build, so no. */
    public static boolean isSupportAMD() {
        return false;
    }
}
