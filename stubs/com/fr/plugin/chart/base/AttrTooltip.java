package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's AttrTooltip class.
 */
public class AttrTooltip {
}
