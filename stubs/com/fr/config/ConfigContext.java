package com.fr.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's configuration context: one configuration object of each class.
 */
public final class ConfigContext {

    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<Class<?>, Object>();

    private ConfigContext() {
    }

    /** The configuration of the class; made with its defaults when first asked for. */
    public static Object getConfigInstance(Class<?> type) {
        Object instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                instance = type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No configuration of " + type.getName(), e);
            }
            Object kept = ((ConcurrentHashMap<Class<?>, Object>) INSTANCES).putIfAbsent(type, instance);
            if (kept != null) {
                instance = kept;
            }
        }
        return instance;
    }
}
