package com.fr.chartx.data;

/**
 * Stand-in for the maker's CellDataDefinition class.
 */
public class CellDataDefinition {
}
