package com.fr.plugin.chart;

/**
 * Stand-in for the maker's ConfigHelper class.
 */
public class ConfigHelper {
}
