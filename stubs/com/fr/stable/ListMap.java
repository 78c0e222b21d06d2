package com.fr.stable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's map that keeps its keys in the order they were put, reachable by index.
 */
public class ListMap<K, V> {

    private final List<K> keys;

    private final List<V> values;

    public ListMap() {
        this(10);
    }

    public ListMap(int capacity) {
        keys = new ArrayList<K>(capacity);
        values = new ArrayList<V>(capacity);
    }

    /**
     * Puts the value; a key already there keeps its place and gets the new value.
     */
    public V put(K key, V value) {
        int index = keys.indexOf(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    public V get(Object key) {
        int index = keys.indexOf(key);
        return index < 0 ? null : values.get(index);
    }

    public V getByIndex(int index) {
        return values.get(index);
    }

    /**
     * The place of the key, or -1 when it is not there.
     */
    public int indexOf(Object key) {
        return keys.indexOf(key);
    }

    public int size() {
        return keys.size();
    }

    /** Removes every entry. */
    public void clear() {
        keys.clear();
        values.clear();
    }
}
