package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's AttrTooltipChangedPercentFormat class.
 */
public class AttrTooltipChangedPercentFormat {
}
