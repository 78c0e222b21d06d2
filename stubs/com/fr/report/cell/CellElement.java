package com.fr.report.cell;

/**
 * Stand-in for the maker's cell: its place in the grid and its value.
 */
public interface CellElement extends Cloneable {

    int getColumn();

    int getRow();

    Object getValue();

    /**
     * False for the placeholder of a position that holds no cell.
     */
    boolean isExist();
}
