package com.fr.base;

import com.fr.stable.ParameterProvider;

/**
 * Stand-in for the maker's named parameter with a value.
 */
public class Parameter implements ParameterProvider {

    private String name;

    private Object value;

    public Parameter(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** The parameters as a JSON array of {name, value} objects. */
    public static com.fr.json.JSONArray parameters2JSONString(Parameter[] parameters) throws com.fr.json.JSONException {
        com.fr.json.JSONArray array = new com.fr.json.JSONArray();
        for (int i = 0; parameters != null && i < parameters.length; i++) {
            com.fr.json.JSONObject jo = new com.fr.json.JSONObject();
            jo.put("name", parameters[i].getName());
            jo.put("value", parameters[i].getValue() == null ? org.json.JSONObject.NULL : parameters[i].getValue());
            array.put(jo);
        }
        return array;
    }

    /** The parameter a {name, value} JSON object describes. */
    public static Parameter getParameterFromJson(com.fr.json.JSONObject jo) throws com.fr.json.JSONException {
        Object value = jo.opt("value");
        return new Parameter(jo.optString("name", null), value == org.json.JSONObject.NULL ? null : value);
    }
}
