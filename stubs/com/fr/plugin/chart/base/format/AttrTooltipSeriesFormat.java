package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's AttrTooltipSeriesFormat class.
 */
public class AttrTooltipSeriesFormat {
}
