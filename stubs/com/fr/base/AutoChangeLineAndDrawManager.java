package com.fr.base;

import com.fr.stable.fun.AutoChangeLineAndDrawProcess;

/**
 * Stand-in for the maker's lookup of the plugin that wraps and draws rich text. This build has no
 * plugins, so there is none.
 */
public class AutoChangeLineAndDrawManager {

    private AutoChangeLineAndDrawManager() {
    }

    /**
     * The plugin's process, or null when no plugin provides one.
     */
    public static AutoChangeLineAndDrawProcess getProcess() {
        return null;
    }
}
