package com.fr.report.cell;

/**
 * Stand-in for the maker's base cell: it keeps its column, row and value.
 */
public abstract class AbstractCellElement implements CellElement {

    private int column;

    private int row;

    private Object value;

    protected AbstractCellElement() {
    }

    protected AbstractCellElement(int column, int row, Object value) {
        this.column = column;
        this.row = row;
        this.value = value;
    }

    @Override
    public int getColumn() {
        return column;
    }

    @Override
    public int getRow() {
        return row;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean isExist() {
        return true;
    }

    @Override
    public String toString() {
        return "[" + column + "," + row + "]";
    }
}
