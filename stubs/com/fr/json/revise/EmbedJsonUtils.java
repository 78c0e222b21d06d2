package com.fr.json.revise;

/**
 * Stand-in for the maker's JSON text helpers, on org.json.
 */
public final class EmbedJsonUtils {

    private EmbedJsonUtils() {
    }

    /** The text as a JSON string literal, quotes and escapes included. */
    public static String quote(String text) {
        return org.json.JSONObject.quote(text);
    }
}
