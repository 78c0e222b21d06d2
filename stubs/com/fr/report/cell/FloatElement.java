package com.fr.report.cell;

/**
 * Stand-in for the maker's floating element (a value placed over the grid, not in a cell).
 */
public interface FloatElement extends Cloneable {

    String getName();

    Object getValue();
}
