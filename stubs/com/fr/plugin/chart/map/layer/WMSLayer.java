package com.fr.plugin.chart.map.layer;

/**
 * Stand-in for the maker's WMSLayer class.
 */
public class WMSLayer {
}
