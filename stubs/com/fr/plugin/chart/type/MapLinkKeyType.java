package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's MapLinkKeyType enum.
 */
public enum MapLinkKeyType {
    ;
}
