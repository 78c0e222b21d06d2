package com.fr.chartx.data.utils;

/**
 * Stand-in for the maker's ColumnFieldUtils class.
 */
public class ColumnFieldUtils {
}
