package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's AttrTooltipAreaNameFormat class.
 */
public class AttrTooltipAreaNameFormat {
}
