package com.fr.plugin.chart.map.attr;

/**
 * Stand-in for the maker's AttrMapTooltip class.
 */
public class AttrMapTooltip {
}
