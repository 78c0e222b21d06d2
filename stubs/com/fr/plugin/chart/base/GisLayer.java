package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's GisLayer class.
 */
public class GisLayer {
}
