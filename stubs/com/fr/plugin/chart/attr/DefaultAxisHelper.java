package com.fr.plugin.chart.attr;

/**
 * Stand-in for the maker's DefaultAxisHelper class.
 */
public class DefaultAxisHelper {
}
