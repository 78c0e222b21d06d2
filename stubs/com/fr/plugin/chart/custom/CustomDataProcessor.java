package com.fr.plugin.chart.custom;

/**
 * Stand-in for the maker's CustomDataProcessor class.
 */
public class CustomDataProcessor {
}
