package com.fr.report.cell;

/**
 * Stand-in for the maker's maker of the cells of a sheet's grid.
 */
public interface CellElementCaseCreator {
}
