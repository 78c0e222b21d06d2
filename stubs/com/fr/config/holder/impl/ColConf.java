package com.fr.config.holder.impl;

import com.fr.config.holder.Conf;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the maker's holder of a configuration collection; a clone holds its own copy.
 */
public class ColConf<T extends Collection> extends Conf<T> {

    public ColConf(String name, T value, Class<?> elementType, String nameSpace) {
        super(name, value, elementType, nameSpace);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        ColConf<T> copy = (ColConf<T>) super.clone();
        T value = get();
        if (value != null) {
            copy.set((T) new ArrayList(value));
        }
        return copy;
    }
}
