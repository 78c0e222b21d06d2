package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's AttrTooltipStartTimeFormat class.
 */
public class AttrTooltipStartTimeFormat {
}
