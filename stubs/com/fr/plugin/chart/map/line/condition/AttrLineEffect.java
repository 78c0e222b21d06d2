package com.fr.plugin.chart.map.line.condition;

/**
 * Stand-in for the maker's AttrLineEffect class.
 */
public class AttrLineEffect {
}
