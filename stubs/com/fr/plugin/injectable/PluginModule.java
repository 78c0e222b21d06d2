package com.fr.plugin.injectable;

/**
 * Stand-in for the maker's plugin modules. No plugin is installed in this build, so no module
 * has an agent.
 */
public enum PluginModule {
    ExtraCore;

    /** The agent that manages the module's plugin extensions: none here, so null. */
    public static Object getAgent(PluginModule module) {
        return null;
    }
}
