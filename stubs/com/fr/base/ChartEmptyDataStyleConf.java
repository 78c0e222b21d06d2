package com.fr.base;

/**
 * Stand-in for the maker's ChartEmptyDataStyleConf class.
 */
public class ChartEmptyDataStyleConf {
}
