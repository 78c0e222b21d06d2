package com.fr.config.holder.factory;

import com.fr.config.holder.Conf;
import com.fr.config.holder.impl.ColConf;

import java.util.Collection;

/**
 * Stand-in for the maker's factory of configuration value holders.
 */
public class Holders {

    private Holders() {
    }

    public static <T> Conf<T> simple(String name, T value, String nameSpace) {
        return new Conf<T>(name, value, value == null ? null : value.getClass(), nameSpace);
    }

    public static <T> Conf<T> obj(String name, T value, Class<?> type, String nameSpace) {
        return new Conf<T>(name, value, type, nameSpace);
    }

    public static <T extends Collection> ColConf<T> collection(T value, Class<?> elementType) {
        return new ColConf<T>(null, value, elementType, null);
    }
}
