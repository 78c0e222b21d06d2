package com.fr.chart.base;

/**
 * Stand-in for the maker's AttrBorder class.
 */
public class AttrBorder {
}
