package com.fr.plugin.chart.map.attr;

/**
 * Stand-in for the maker's AttrMapLabel class.
 */
public class AttrMapLabel {
}
