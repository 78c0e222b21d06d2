package com.fr.plugin.chart.custom;

/**
 * Stand-in for the maker's CustomDefinition class.
 */
public class CustomDefinition {
}
