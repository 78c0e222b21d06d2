package com.fr.chart.chartdata;

/**
 * Stand-in for the maker's OneValueCDDefinition class.
 */
public class OneValueCDDefinition {
}
