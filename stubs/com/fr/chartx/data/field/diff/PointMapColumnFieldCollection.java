package com.fr.chartx.data.field.diff;

/**
 * Stand-in for the maker's PointMapColumnFieldCollection class.
 */
public class PointMapColumnFieldCollection {
}
