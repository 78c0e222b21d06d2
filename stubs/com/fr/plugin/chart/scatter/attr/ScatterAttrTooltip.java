package com.fr.plugin.chart.scatter.attr;

/**
 * Stand-in for the maker's ScatterAttrTooltip class.
 */
public class ScatterAttrTooltip {
}
