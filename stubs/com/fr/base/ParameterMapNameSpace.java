package com.fr.base;

/**
 * Stand-in for the maker's ParameterMapNameSpace class.
 */
public class ParameterMapNameSpace implements com.fr.stable.script.NameSpace {

    private final java.util.Map<String, Object> parameterMap;

    private ParameterMapNameSpace(java.util.Map<String, Object> parameterMap) {
        this.parameterMap = parameterMap;
    }

    /** A namespace answering the parameters of the map by name (a null map answers none). */
    public static ParameterMapNameSpace create(java.util.Map<String, ?> map) {
        java.util.Map<String, Object> copy = new java.util.HashMap<String, Object>();
        if (map != null) {
            copy.putAll(map);
        }
        return new ParameterMapNameSpace(copy);
    }

    /** The parameter's value by its name, or by the name in upper case; null when absent. */
    @Override
    public Object getVariable(Object name, com.fr.stable.script.CalculatorProvider calculator) {
        if (name == null) {
            return null;
        }
        String key = name.toString();
        Object value = parameterMap.get(key);
        return value != null ? value : parameterMap.get(key.toUpperCase());
    }
}
