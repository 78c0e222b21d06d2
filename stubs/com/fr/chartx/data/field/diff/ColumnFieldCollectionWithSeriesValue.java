package com.fr.chartx.data.field.diff;

/**
 * Stand-in for the maker's ColumnFieldCollectionWithSeriesValue class.
 */
public class ColumnFieldCollectionWithSeriesValue {
}
