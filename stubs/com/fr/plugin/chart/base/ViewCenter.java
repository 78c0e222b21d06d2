package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's ViewCenter class.
 */
public class ViewCenter {
}
