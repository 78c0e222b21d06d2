package com.fr.general;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the maker's FArray class.
 */
public class FArray<T> implements Iterable<T>, java.io.Serializable {

    private final List<T> list;

    public FArray() {
        this.list = new ArrayList<T>();
    }

    public FArray(Collection<? extends T> values) {
        this.list = values == null ? new ArrayList<T>() : new ArrayList<T>(values);
    }

    public FArray(T[] values) {
        this.list = new ArrayList<T>();
        if (values != null) {
            for (T value : values) {
                list.add(value);
            }
        }
    }

    public void add(T value) {
        list.add(value);
    }

    public int length() {
        return list.size();
    }

    public T elementAt(int index) {
        return list.get(index);
    }

    /**
     * The elements in a new list.
     */
    public List<T> toList() {
        return new ArrayList<T>(list);
    }

    @Override
    public Iterator<T> iterator() {
        return list.iterator();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FArray && ((FArray) obj).list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
