package com.fr.chartx.data.field.diff;

/**
 * Stand-in for the maker's MultiPieColumnFieldCollection class.
 */
public class MultiPieColumnFieldCollection {
}
