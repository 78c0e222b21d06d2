package com.fr.json;

/**
 * Stand-in for the maker's JSON utilities.
 */
public final class JSONUtils {

    private JSONUtils() {
    }

    /**
     * The JSON text as a value: a JSONObject for "{...}", a JSONArray for "[...]", otherwise the text itself.
     */
    public static Object jsonDecode(String text) throws JSONException {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            return new JSONObject(trimmed);
        }
        if (trimmed.startsWith("[")) {
            return new JSONArray(trimmed);
        }
        return text;
    }
}
