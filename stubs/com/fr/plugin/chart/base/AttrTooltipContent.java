package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's AttrTooltipContent class.
 */
public class AttrTooltipContent {
}
