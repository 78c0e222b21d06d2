package com.fr.stable.bridge;

/**
 * Stand-in for the maker's holder that passes one object across a plugin boundary.
 */
public class ObjectHolder<T> {

    private final T object;

    public ObjectHolder(T object) {
        this.object = object;
    }
}
