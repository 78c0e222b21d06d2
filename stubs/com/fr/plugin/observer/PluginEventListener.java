package com.fr.plugin.observer;

/**
 * Stand-in for the maker's listener told when plugins start or stop.
 */
public abstract class PluginEventListener {

    public abstract void on(PluginEvent event);
}
