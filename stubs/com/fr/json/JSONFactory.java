package com.fr.json;

/**
 * Stand-in for the maker's JSONFactory class.
 */
public class JSONFactory {

    /**
     * A new empty JSONObject or JSONArray, as the kind says.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createJSON(JSON kind) {
        return (T) (kind == JSON.ARRAY ? new JSONArray() : new JSONObject());
    }

    /**
     * The JSONObject or JSONArray that the text holds, as the kind says.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createJSON(JSON kind, String text) throws JSONException {
        return (T) (kind == JSON.ARRAY ? new JSONArray(text) : new JSONObject(text));
    }

    /** A JSONArray of the values. */
    public static JSONArray createJSON(java.util.Collection<?> values) {
        return new JSONArray(values);
    }
}
