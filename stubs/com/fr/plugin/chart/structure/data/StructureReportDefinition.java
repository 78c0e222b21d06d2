package com.fr.plugin.chart.structure.data;

/**
 * Stand-in for the maker's StructureReportDefinition class.
 */
public class StructureReportDefinition {
}
