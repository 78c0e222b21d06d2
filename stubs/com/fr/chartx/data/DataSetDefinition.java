package com.fr.chartx.data;

/**
 * Stand-in for the maker's DataSetDefinition interface.
 */
public interface DataSetDefinition {
}
