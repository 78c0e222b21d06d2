package com.fr.chart.base;

/**
 * Stand-in for the maker's AttrAlpha class.
 */
public class AttrAlpha {
}
