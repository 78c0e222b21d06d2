package com.fr.third.org.apache.commons.collections4;

import java.util.Map;

/**
 * Stand-in for the maker's repackaged commons-collections map helpers, on commons-collections4's
 * (whose class cannot be extended).
 */
public class MapUtils {

    private MapUtils() {
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return org.apache.commons.collections4.MapUtils.isNotEmpty(map);
    }
}
