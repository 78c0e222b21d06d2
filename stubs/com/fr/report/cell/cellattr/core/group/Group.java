package com.fr.report.cell.cellattr.core.group;

/**
 * Stand-in for the maker's group of rows made by a grouper: the shown value and the row indices.
 */
public class Group {

    private final Object display;
    private final int[] array;

    public Group(Object display, int[] array) {
        this.display = display;
        this.array = array;
    }

    @Override
    public String toString() {
        return display + java.util.Arrays.toString(array);
    }
}
