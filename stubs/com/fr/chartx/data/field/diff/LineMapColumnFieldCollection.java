package com.fr.chartx.data.field.diff;

/**
 * Stand-in for the maker's LineMapColumnFieldCollection class.
 */
public class LineMapColumnFieldCollection {
}
