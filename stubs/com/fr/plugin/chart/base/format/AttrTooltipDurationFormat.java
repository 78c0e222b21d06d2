package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's AttrTooltipDurationFormat class.
 */
public class AttrTooltipDurationFormat {
}
