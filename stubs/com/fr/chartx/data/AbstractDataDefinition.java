package com.fr.chartx.data;

/**
 * Stand-in for the maker's AbstractDataDefinition class.
 */
public class AbstractDataDefinition {
}
