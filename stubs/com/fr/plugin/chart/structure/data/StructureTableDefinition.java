package com.fr.plugin.chart.structure.data;

/**
 * Stand-in for the maker's StructureTableDefinition class.
 */
public class StructureTableDefinition {
}
