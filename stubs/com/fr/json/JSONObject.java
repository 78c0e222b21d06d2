package com.fr.json;

import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the maker's JSON object, on org.json's, with chaining put methods.
 */
public class JSONObject extends org.json.JSONObject {

    /** A shared empty object. */
    public static final JSONObject EMPTY = new JSONObject();

    public JSONObject() {
        super();
    }

    public JSONObject(String source) throws JSONException {
        super(checked(source));
    }

    public JSONObject(Map<?, ?> map) {
        super(map);
    }

    /** Null is refused; blank text reads as an empty object. */
    private static String checked(String source) {
        if (source == null) {
            throw new JSONException("Null pointer");
        }
        return source.trim().length() == 0 ? "{}" : source;
    }

    /** The value with org.json's object or array turned into one of these types; any other value as it is. */
    static Object own(Object value) {
        if (value instanceof org.json.JSONObject && !(value instanceof JSONObject)) {
            return new JSONObject(((org.json.JSONObject) value).toMap());
        }
        if (value instanceof org.json.JSONArray && !(value instanceof JSONArray)) {
            return new JSONArray(((org.json.JSONArray) value).toList());
        }
        return value;
    }

    public static JSONObject create() {
        return new JSONObject();
    }

    @Override
    public JSONObject put(String key, Object value) throws JSONException {
        super.put(key, value);
        return this;
    }

    @Override
    public JSONObject put(String key, boolean value) throws JSONException {
        super.put(key, value);
        return this;
    }

    @Override
    public JSONObject put(String key, int value) throws JSONException {
        super.put(key, value);
        return this;
    }

    @Override
    public JSONObject put(String key, long value) throws JSONException {
        super.put(key, value);
        return this;
    }

    @Override
    public JSONObject put(String key, double value) throws JSONException {
        super.put(key, value);
        return this;
    }

    @Override
    public JSONObject put(String key, float value) throws JSONException {
        super.put(key, value);
        return this;
    }

    @Override
    public JSONObject put(String key, Collection<?> value) throws JSONException {
        super.put(key, value);
        return this;
    }

    @Override
    public JSONObject put(String key, Map<?, ?> value) throws JSONException {
        super.put(key, value);
        return this;
    }

    @Override
    public JSONObject putOpt(String key, Object value) throws JSONException {
        super.putOpt(key, value);
        return this;
    }

    @Override
    public JSONObject getJSONObject(String key) throws JSONException {
        // A plain org.json object under the key is copied into this type through toMap and stored
        // back, so edits to the returned object reach this one; in that copy, JSONObject.NULL
        // values become null and are dropped.
        Object value = own(get(key));
        if (value instanceof JSONObject) {
            super.put(key, value);
            return (JSONObject) value;
        }
        throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONObject.");
    }

    @Override
    public JSONObject optJSONObject(String key) {
        return has(key) && super.optJSONObject(key) != null ? getJSONObject(key) : null;
    }

    @Override
    public JSONArray getJSONArray(String key) throws JSONException {
        Object value = own(get(key));
        if (value instanceof JSONArray) {
            super.put(key, value);
            return (JSONArray) value;
        }
        throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONArray.");
    }

    @Override
    public JSONArray optJSONArray(String key) {
        return has(key) && super.optJSONArray(key) != null ? getJSONArray(key) : null;
    }

    /** Puts every entry of the other object into this one (the other's values win); returns this. */
    public JSONObject mergeIn(org.json.JSONObject other) throws JSONException {
        if (other != null) {
            for (String key : other.keySet()) {
                put(key, other.opt(key));
            }
        }
        return this;
    }

    /** The names and values of this object, as a map. */
    public java.util.Map<String, Object> getMap() {
        return toMap();
    }
}
