package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's AttrTooltipXFormat class.
 */
public class AttrTooltipXFormat {
}
