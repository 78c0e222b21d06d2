package com.fr.chartx.data.field.diff;

/**
 * Stand-in for the maker's AbstractColumnFieldCollectionWithSeries class.
 */
public class AbstractColumnFieldCollectionWithSeries {
}
