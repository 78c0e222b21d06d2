package com.fr.stable.collections;

import java.util.Collection;

/**
 * Stand-in for the maker's collection helpers.
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
