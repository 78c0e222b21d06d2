package com.fr.plugin.chart.scatter.attr;

/**
 * Stand-in for the maker's ScatterAttrLabel class.
 */
public class ScatterAttrLabel {
}
