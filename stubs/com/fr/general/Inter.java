package com.fr.general;

/**
 * Stand-in for the maker's Inter class.
 */
public class Inter {
    /** This build ships no translations: the key itself stands for its text. */
    public static String getLocText(String key) {
        return key;
    }

    /** No translations: the key, followed by the arguments in brackets. */
    public static String getLocText(String key, String[] args) {
        if (args == null || args.length == 0) {
            return key;
        }
        return key + " " + java.util.Arrays.toString(args);
    }
}
