package com.fr.chartx.data;

/**
 * Stand-in for the maker's ChartDataDefinitionProvider interface.
 */
public interface ChartDataDefinitionProvider {
}
