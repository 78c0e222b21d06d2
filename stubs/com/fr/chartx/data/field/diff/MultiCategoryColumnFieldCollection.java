package com.fr.chartx.data.field.diff;

/**
 * Stand-in for the maker's MultiCategoryColumnFieldCollection class.
 */
public class MultiCategoryColumnFieldCollection {
}
