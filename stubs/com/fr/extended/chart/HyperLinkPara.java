package com.fr.extended.chart;

/**
 * Stand-in for the maker's HyperLinkPara class.
 */
public class HyperLinkPara {
}
