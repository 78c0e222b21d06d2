package com.fr.stable.bridge;

import java.util.Map;

/**
 * Stand-in for the maker's registry of implementations marked by name, which the engine fills as
 * it starts. Nothing registers here, so no marked class is found.
 */
public class StableFactory {

    private StableFactory() {
    }

    /**
     * An instance of the class registered under mark, built with the given arguments; null when
     * no class is registered.
     */
    public static <T> T getMarkedInstanceObjectFromClass(String mark, Object[] args, Map argTypes, Class<T> type) {
        return null;
    }

    /** An instance of the class registered under mark; null when none is registered. */
    public static <T> T getMarkedInstanceObjectFromClass(String mark, Class<T> type) {
        return getMarkedInstanceObjectFromClass(mark, null, null, type);
    }

    /** An instance of the class registered under mark, built with the arguments; null when none is registered. */
    public static <T> T getMarkedInstanceObjectFromClass(String mark, Object[] args, Class<T> type) {
        return getMarkedInstanceObjectFromClass(mark, args, null, type);
    }

    /** An instance of the class registered under mark; the default when none is registered. */
    public static <T> T getMarkedInstanceObjectFromClass(String mark, Class<T> type, T defaultValue) {
        T found = getMarkedInstanceObjectFromClass(mark, null, null, type);
        return found == null ? defaultValue : found;
    }
}
