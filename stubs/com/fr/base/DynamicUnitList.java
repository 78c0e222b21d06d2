package com.fr.base;

import com.fr.stable.unit.FU;
import com.fr.stable.unit.UNIT;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's list of row heights or column widths: a default size and the sizes set
 * by index.
 */
public class DynamicUnitList {

    private final UNIT defaultValue;

    private final Map<Integer, UNIT> values = new HashMap<Integer, UNIT>();

    public DynamicUnitList(UNIT defaultValue) {
        this.defaultValue = defaultValue == null ? UNIT.ZERO : defaultValue;
    }

    /** A list of that many sizes, each the default until set. */
    public DynamicUnitList(UNIT defaultValue, int size) {
        this(defaultValue);
        this.size = size;
    }

    /** The number of sizes: as given, or one past the last index set. */
    private int size = -1;

    int size() {
        if (size >= 0) {
            return size;
        }
        int max = -1;
        for (Integer index : values.keySet()) {
            max = Math.max(max, index);
        }
        return max + 1;
    }

    /** The list in pixels. */
    public DynamicPixList toDynamicPixList() {
        return new DynamicPixList(this, size());
    }

    public void set(int index, UNIT value) {
        values.put(index, value);
    }

    public UNIT get(int index) {
        UNIT value = values.get(index);
        return value == null ? defaultValue : value;
    }

    /**
     * The sum of the sizes at 0 .. count - 1.
     */
    public UNIT getRangeValueFromZero(int count) {
        UNIT sum = new FU(0L);
        for (int i = 0; i < count; i++) {
            sum = sum.add(get(i));
        }
        return sum;
    }

    /**
     * The sum of the sizes at from .. to - 1.
     */
    public UNIT getRangeValue(int from, int to) {
        UNIT sum = new FU(0L);
        for (int i = from; i < to; i++) {
            sum = sum.add(get(i));
        }
        return sum;
    }

    /** Sets the size at the index, in the smallest unit. */
    public void setToFU(int index, long fu) {
        set(index, com.fr.stable.unit.FU.getInstance(fu));
    }
}
