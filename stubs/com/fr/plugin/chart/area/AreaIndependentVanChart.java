package com.fr.plugin.chart.area;

/**
 * Stand-in for the maker's AreaIndependentVanChart class.
 */
public class AreaIndependentVanChart {
}
