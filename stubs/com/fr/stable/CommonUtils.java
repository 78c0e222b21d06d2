package com.fr.stable;

/**
 * Stand-in for the maker's common helpers.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Equality of two numbers, to within 1e-6.
     */
    public static boolean equals(double a, double b) {
        return Math.abs(a - b) < 1e-6;
    }

    /** The text with the characters that could open a script in a page escaped; null stays null. */
    public static String replaceScript4Xss(String text) {
        return StableUtils.replaceScript4Xss(text);
    }
}
