package com.fr.base.vcs;

/**
 * Stand-in for the maker's designer mode checks.
 */
public final class DesignerModeUtil {

    /** The mode value of a template opened from version control history. */
    public static final String VCS_MODE = "vcs";

    private DesignerModeUtil() {
    }

    /** True when the mode asked for is the version control one. */
    public static boolean isVcsMode(Object mode) {
        return mode != null && VCS_MODE.equalsIgnoreCase(mode.toString());
    }
}
