package com.fr.chartx.data.field.diff;

/**
 * Stand-in for the maker's AreaMapColumnFieldCollection class.
 */
public class AreaMapColumnFieldCollection {
}
