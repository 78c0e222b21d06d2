package com.fr.cache.list;

import java.util.Arrays;

/**
 * Stand-in for the maker's growable list of primitive ints.
 */
public class IntList {

    private int[] data;
    private int size;

    public IntList() {
        this(8);
    }

    public IntList(int capacity) {
        this.data = new int[Math.max(capacity, 1)];
    }

    public void add(int value) {
        if (size == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        data[size++] = value;
    }

    public int get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
        return data[index];
    }

    public void set(int index, int value) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
        data[index] = value;
    }

    public int size() {
        return size;
    }

    public void clear() {
        size = 0;
    }

    /**
     * The values in order, in a new array.
     */
    public int[] toArray() {
        return Arrays.copyOf(data, size);
    }

    /** The decimal numbers of the text, split at the delimiter; blank parts are skipped. */
    public static IntList toIntListDecimal(String text, char delimiter) {
        IntList list = new IntList();
        if (text == null) {
            return list;
        }
        for (String part : text.split(java.util.regex.Pattern.quote(String.valueOf(delimiter)))) {
            if (part.trim().length() > 0) {
                list.add(Integer.parseInt(part.trim()));
            }
        }
        return list;
    }

    /** Sorts the values in ascending order. */
    public void sort() {
        Arrays.sort(data, 0, size);
    }

    /** Drops each value equal to the one before it. */
    public void removeEqual() {
        if (size == 0) {
            return;
        }
        int kept = 1;
        for (int i = 1; i < size; i++) {
            if (data[i] != data[kept - 1]) {
                data[kept++] = data[i];
            }
        }
        size = kept;
    }

    /** Inserts the value at the index, moving the later values up. */
    public void add(int index, int value) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
        if (size == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        System.arraycopy(data, index, data, index + 1, size - index);
        data[index] = value;
        size++;
    }

    /** Removes the value at the index and returns it. */
    public int remove(int index) {
        int value = get(index);
        System.arraycopy(data, index + 1, data, index, size - index - 1);
        size--;
        return value;
    }

    /** Adds all the values of the other list, in order. */
    public void addAll(IntList other) {
        if (other != null) {
            for (int i = 0, n = other.size(); i < n; i++) {
                add(other.get(i));
            }
        }
    }

    /** The index of the first equal value, or -1. */
    public int indexOf(int value) {
        for (int i = 0; i < size; i++) {
            if (data[i] == value) {
                return i;
            }
        }
        return -1;
    }
}
