package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's AttrSeriesStackAndAxis class.
 */
public class AttrSeriesStackAndAxis {
}
