package com.fr.base;

/**
 * Stand-in for the maker's list of row heights or column widths in pixels, at a resolution. Its
 * elements are the edges of the rows or columns, so it has one element more than sizes.
 */
public class DynamicPixList {

    private final DynamicUnitList units;
    private final int count;

    DynamicPixList(DynamicUnitList units, int count) {
        this.units = units;
        this.count = count;
    }

    /** The size at the index in pixels at the resolution (dots per inch). */
    public int get(int index, int resolution) {
        return units.get(index).toPixI(resolution);
    }

    /** The number of edges: one more than the number of sizes. */
    public int getElementSize() {
        return count + 1;
    }
}
