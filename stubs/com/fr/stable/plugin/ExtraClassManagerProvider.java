package com.fr.stable.plugin;

/**
 * Stand-in for the maker's registry of plugin extensions, by extension point.
 */
public interface ExtraClassManagerProvider {

    /** The single extension registered for the point, or null. */
    Object getSingle(String mark);
}
