package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's AttrLabelDetail class.
 */
public class AttrLabelDetail {
}
