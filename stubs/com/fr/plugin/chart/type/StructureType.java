package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's StructureType enum.
 */
public enum StructureType {
    ;
}
