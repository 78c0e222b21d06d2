package com.fr.plugin.manage;

import com.fr.plugin.context.PluginContext;

/**
 * Stand-in for the maker's choice of the plugins a listener hears of.
 */
public interface PluginFilter {

    boolean accept(PluginContext context);
}
