package com.fr.plugin.context;

import com.fr.plugin.injectable.PluginModule;

/**
 * Stand-in for the maker's running plugin.
 */
public interface PluginContext {

    /** Whether the plugin extends the point of the module. */
    boolean contain(PluginModule module, String extraPoint);
}
