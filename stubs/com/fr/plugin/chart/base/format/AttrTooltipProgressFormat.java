package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's AttrTooltipProgressFormat class.
 */
public class AttrTooltipProgressFormat {
}
