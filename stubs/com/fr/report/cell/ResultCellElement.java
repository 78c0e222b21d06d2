package com.fr.report.cell;

/**
 * Stand-in for the maker's calculated cell.
 */
public interface ResultCellElement extends CellElement {
}
