package com.fr.base;

/**
 * Stand-in for the maker's growable list of ints (pixel sizes), each 0 until set.
 */
public class DynamicNumberList {

    private int[] values;

    public DynamicNumberList(int size) {
        values = new int[Math.max(size, 0)];
    }

    public void set(int index, int value) {
        if (index >= values.length) {
            values = java.util.Arrays.copyOf(values, index + 1);
        }
        values[index] = value;
    }

    public int get(int index) {
        return index >= 0 && index < values.length ? values[index] : 0;
    }

    public int size() {
        return values.length;
    }
}
