package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's AttrNode class.
 */
public class AttrNode {
}
