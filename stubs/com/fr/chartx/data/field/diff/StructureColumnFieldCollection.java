package com.fr.chartx.data.field.diff;

/**
 * Stand-in for the maker's StructureColumnFieldCollection class.
 */
public class StructureColumnFieldCollection {
}
