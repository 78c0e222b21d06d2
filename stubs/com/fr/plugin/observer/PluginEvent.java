package com.fr.plugin.observer;

/**
 * Stand-in for the maker's event of a plugin starting or stopping.
 */
public class PluginEvent {
}
