package com.fr.chartx.data;

/**
 * Stand-in for the maker's AbstractDataDefinitionToResult class.
 */
public class AbstractDataDefinitionToResult {
}
