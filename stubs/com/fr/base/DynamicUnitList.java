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
}
