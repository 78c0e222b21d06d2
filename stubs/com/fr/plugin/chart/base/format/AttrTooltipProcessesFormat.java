package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's AttrTooltipProcessesFormat class.
 */
public class AttrTooltipProcessesFormat {
}
