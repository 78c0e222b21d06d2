package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's AttrTooltipYFormat class.
 */
public class AttrTooltipYFormat {
}
