package com.fr.plugin.chart.multilayer.style;

/**
 * Stand-in for the maker's AttrTooltipMultiLevelNameFormat class.
 */
public class AttrTooltipMultiLevelNameFormat {
}
