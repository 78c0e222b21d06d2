package com.fr.chartx.data.execute;

/**
 * Stand-in for the maker's ExecuteCellDataHelper class.
 */
public class ExecuteCellDataHelper {
}
