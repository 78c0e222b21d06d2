package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's AttrLabel class.
 */
public class AttrLabel {
}
