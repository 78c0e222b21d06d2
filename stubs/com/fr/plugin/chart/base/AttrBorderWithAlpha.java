package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's AttrBorderWithAlpha class.
 */
public class AttrBorderWithAlpha {
}
