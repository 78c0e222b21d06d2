package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's AttrTooltipNameFormat class.
 */
public class AttrTooltipNameFormat {
}
