package com.fr.config.holder;

/**
 * Stand-in for the maker's configuration value holder: keeps one value in memory.
 */
public class Conf<T> implements Cloneable {

    private final String name;
    private final String nameSpace;
    private final Class<?> type;
    private T value;

    public Conf(String name, T value, Class<?> type, String nameSpace) {
        this.name = name;
        this.value = value;
        this.type = type;
        this.nameSpace = nameSpace;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
