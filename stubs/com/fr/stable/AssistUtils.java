package com.fr.stable;

import java.util.Arrays;

/**
 * Stand-in for the maker's AssistUtils class.
 */
public class AssistUtils {

    /** True when the two floats are equal within a tiny tolerance. */
    public static boolean equals(float a, float b) {
        return Math.abs(a - b) < 1e-6f;
    }

    /** True when both are null or equal (arrays compare by content). */
    public static boolean equals(Object a, Object b) {
        if (a instanceof Object[] && b instanceof Object[]) {
            return Arrays.deepEquals((Object[]) a, (Object[]) b);
        }
        return a == null ? b == null : a.equals(b);
    }

    /** A hash of the values, as Arrays.hashCode makes it. */
    public static int hashCode(Object... values) {
        return Arrays.deepHashCode(values);
    }
}
