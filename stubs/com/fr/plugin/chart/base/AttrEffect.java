package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's AttrEffect class.
 */
public class AttrEffect {
}
