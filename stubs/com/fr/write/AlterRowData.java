package com.fr.write;

import com.fr.stable.ColumnRow;

/**
 * Stand-in for the maker's result of appending or deleting rows in a write-back sheet: where, in
 * which direction, how many, and the cell to focus next.
 */
public class AlterRowData {

    private ColumnRow pointCell;
    private ColumnRow feCell;
    private int expandDirection;
    private int rowCount;

    public ColumnRow getPointCell() {
        return pointCell;
    }

    public void setPointCell(ColumnRow pointCell) {
        this.pointCell = pointCell;
    }

    /** The cell to focus after the change, or null. */
    public ColumnRow getFeCell() {
        return feCell;
    }

    public void setFeCell(ColumnRow feCell) {
        this.feCell = feCell;
    }

    public int getExpandDirection() {
        return expandDirection;
    }

    public void setExpandDirection(int expandDirection) {
        this.expandDirection = expandDirection;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
