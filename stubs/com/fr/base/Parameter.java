package com.fr.base;

import com.fr.stable.ParameterProvider;

/**
 * Stand-in for the maker's named parameter with a value.
 */
public class Parameter implements ParameterProvider {

    private String name;

    private Object value;

    public Parameter() {
    }

    public Parameter(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
