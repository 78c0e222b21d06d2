package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's AttrTooltipSizeFormat class.
 */
public class AttrTooltipSizeFormat {
}
