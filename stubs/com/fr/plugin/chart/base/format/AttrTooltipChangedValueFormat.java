package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's AttrTooltipChangedValueFormat class.
 */
public class AttrTooltipChangedValueFormat {
}
