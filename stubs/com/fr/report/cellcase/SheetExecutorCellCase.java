package com.fr.report.cellcase;

/**
 * Stand-in for the maker's cells of a sheet as its executor holds them while it calculates.
 */
public interface SheetExecutorCellCase {
}
