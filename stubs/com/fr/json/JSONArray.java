package com.fr.json;

import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the maker's JSON array, on org.json's, with chaining put methods.
 */
public class JSONArray extends org.json.JSONArray {

    public JSONArray() {
        super();
    }

    public JSONArray(String source) throws JSONException {
        super(source);
    }

    public JSONArray(Collection<?> collection) {
        super(collection);
    }

    public JSONArray(Object array) throws JSONException {
        super(array);
    }

    public static JSONArray create() {
        return new JSONArray();
    }

    @Override
    public JSONArray put(Object value) {
        super.put(value);
        return this;
    }

    @Override
    public JSONArray put(boolean value) {
        super.put(value);
        return this;
    }

    @Override
    public JSONArray put(int value) {
        super.put(value);
        return this;
    }

    @Override
    public JSONArray put(long value) {
        super.put(value);
        return this;
    }

    @Override
    public JSONArray put(double value) throws JSONException {
        super.put(value);
        return this;
    }

    @Override
    public JSONArray put(Collection<?> value) {
        super.put(value);
        return this;
    }

    @Override
    public JSONArray put(Map<?, ?> value) {
        super.put(value);
        return this;
    }

    @Override
    public JSONArray put(int index, Object value) throws JSONException {
        super.put(index, value);
        return this;
    }

    @Override
    public JSONObject getJSONObject(int index) throws JSONException {
        // An element held as a plain org.json object, as org.json's parsing makes for nested text,
        // is copied into this type and the copy is put back at the index, so edits to the returned
        // object reach this array.
        Object value = JSONObject.own(get(index));
        if (value instanceof JSONObject) {
            super.put(index, value);
            return (JSONObject) value;
        }
        throw new JSONException("JSONArray[" + index + "] is not a JSONObject.");
    }

    @Override
    public JSONObject optJSONObject(int index) {
        Object value = opt(index);
        return value instanceof org.json.JSONObject ? getJSONObject(index) : null;
    }

    @Override
    public JSONArray getJSONArray(int index) throws JSONException {
        Object value = JSONObject.own(get(index));
        if (value instanceof JSONArray) {
            super.put(index, value);
            return (JSONArray) value;
        }
        throw new JSONException("JSONArray[" + index + "] is not a JSONArray.");
    }

    /**
     * Appends the value, as put does.
     */
    public JSONArray add(Object value) {
        return put(value);
    }

    /** The number of elements. */
    public int size() {
        return length();
    }

    /** A new modifiable list of the elements, each as it is held (objects stay JSON objects). */
    public java.util.List<Object> toSimpleRecurseList() {
        java.util.List<Object> list = new java.util.ArrayList<Object>(length());
        for (int i = 0; i < length(); i++) {
            list.add(opt(i));
        }
        return list;
    }
}
