package com.fr.json.revise;

import com.fr.json.JSONArray;
import com.fr.json.JSONObject;

import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the maker's JSON encoder: writes a value (map, collection, array or plain value) as JSON text.
 */
public final class EmbedJson {

    private EmbedJson() {
    }

    public static String encode(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof org.json.JSONObject || value instanceof org.json.JSONArray) {
            return value.toString();
        }
        if (value instanceof Map) {
            return new JSONObject((Map<?, ?>) value).toString();
        }
        if (value instanceof Collection) {
            return new JSONArray((Collection<?>) value).toString();
        }
        if (value.getClass().isArray()) {
            return new JSONArray(value).toString();
        }
        if (value instanceof Boolean) {
            return value.toString();
        }
        if (value instanceof Number) {
            return org.json.JSONObject.numberToString((Number) value);
        }
        return org.json.JSONObject.quote(value.toString());
    }
}
