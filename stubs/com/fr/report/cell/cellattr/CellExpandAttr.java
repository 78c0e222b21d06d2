package com.fr.report.cell.cellattr;

/**
 * Stand-in for the maker's expansion settings of a template cell: the direction it expands in
 * (0 down by rows, 1 right by columns, 2 none).
 */
public class CellExpandAttr implements Cloneable, java.io.Serializable {

    private byte direction = 2;

    public byte getDirection() {
        return direction;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
