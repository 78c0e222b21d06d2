package com.fr.stable.collections.map;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's map with long keys; its iterator gives Entry objects.
 */
public class LongMap<V> {

    private final Map<Long, V> map = new LinkedHashMap<Long, V>();

    public V get(long key) {
        return map.get(key);
    }

    public V put(long key, V value) {
        return map.put(key, value);
    }

    public void clear() {
        map.clear();
    }

    /** The entries, in the order their keys were put. */
    public Iterator<Entry<V>> iterator() {
        List<Entry<V>> entries = new ArrayList<Entry<V>>(map.size());
        for (Map.Entry<Long, V> e : map.entrySet()) {
            entries.add(new Entry<V>(e.getKey(), e.getValue()));
        }
        return entries.iterator();
    }

    /** One key and its value. */
    public static class Entry<V> {
        public final long key;
        public final V value;

        public Entry(long key, V value) {
            this.key = key;
            this.value = value;
        }
    }
}
