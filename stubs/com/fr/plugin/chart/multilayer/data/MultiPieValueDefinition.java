package com.fr.plugin.chart.multilayer.data;

/**
 * Stand-in for the maker's MultiPieValueDefinition class.
 */
public class MultiPieValueDefinition {
}
