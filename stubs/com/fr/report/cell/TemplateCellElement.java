package com.fr.report.cell;

/**
 * Stand-in for the maker's template cell.
 */
public interface TemplateCellElement extends CellElement {
}
