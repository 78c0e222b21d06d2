package com.fr.chartx.attr;

/**
 * Stand-in for the maker's ChartProvider interface.
 */
public interface ChartProvider {
}
