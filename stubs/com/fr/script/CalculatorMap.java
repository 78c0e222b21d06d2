package com.fr.script;

import com.fr.base.Parameter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's parameter map of a calculation: names to values.
 */
public class CalculatorMap<K, V> extends HashMap<K, V> {

    /**
     * A copy of the map; a null map gives an empty one.
     */
    public static <V> CalculatorMap<String, V> create(Map<?, ? extends V> map) {
        CalculatorMap<String, V> result = new CalculatorMap<String, V>();
        if (map != null) {
            for (Map.Entry<?, ? extends V> e : map.entrySet()) {
                result.put(e.getKey() == null ? null : e.getKey().toString(), e.getValue());
            }
        }
        return result;
    }

    /**
     * The parameters' values by name; null parameters are left out.
     */
    public static CalculatorMap<String, Object> create(Parameter[] parameters) {
        CalculatorMap<String, Object> result = new CalculatorMap<String, Object>();
        if (parameters != null) {
            for (Parameter p : parameters) {
                if (p != null) {
                    result.put(p.getName(), p.getValue());
                }
            }
        }
        return result;
    }

    /** A new empty map. */
    public static <V> CalculatorMap<String, V> createEmptyMap() {
        return new CalculatorMap<String, V>();
    }
}
