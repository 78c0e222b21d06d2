package com.fr.chart.base;

/**
 * Stand-in for the maker's AttrBackground class.
 */
public class AttrBackground {
}
