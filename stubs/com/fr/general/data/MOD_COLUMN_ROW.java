package com.fr.general.data;

/**
 * Stand-in for the maker's description of inserted or removed rows and columns, by which cell
 * references in formulas move.
 */
public class MOD_COLUMN_ROW implements java.io.Serializable {

    private final int fromRow;
    private final int rowMethod;
    private final int fromColumn;
    private final int columnMethod;

    public MOD_COLUMN_ROW(int fromRow, int rowMethod, int fromColumn, int columnMethod) {
        this.fromRow = fromRow;
        this.rowMethod = rowMethod;
        this.fromColumn = fromColumn;
        this.columnMethod = columnMethod;
    }

    public int getFromRow() {
        return fromRow;
    }

    public int getRowMethod() {
        return rowMethod;
    }

    public int getFromColumn() {
        return fromColumn;
    }

    public int getColumnMethod() {
        return columnMethod;
    }
}
