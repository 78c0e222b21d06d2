package com.fr.base;

/**
 * Stand-in for the maker's DeprecatedChartWebUtils class.
 */
public class DeprecatedChartWebUtils {
}
