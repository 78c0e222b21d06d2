package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's AttrTooltipEndTimeFormat class.
 */
public class AttrTooltipEndTimeFormat {
}
