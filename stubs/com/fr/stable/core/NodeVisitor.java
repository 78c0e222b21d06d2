package com.fr.stable.core;

import com.fr.json.JSONArray;
import com.fr.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's visitor of written output: it collects the JSON objects met while
 * writing (charts, parts to cache, ...) under a name.
 */
public class NodeVisitor {

    private final Map<String, List<JSONObject>> finds = new LinkedHashMap<String, List<JSONObject>>();

    /** Records the object under the name. */
    public void visit(String name, JSONObject json) {
        List<JSONObject> list = finds.get(name);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            finds.put(name, list);
        }
        list.add(json);
    }

    /** The objects recorded under the name, in order, as a new array. */
    public JSONArray findsToJSONArray(String name) {
        JSONArray array = new JSONArray();
        List<JSONObject> list = finds.get(name);
        if (list != null) {
            for (JSONObject json : list) {
                array.put(json);
            }
        }
        return array;
    }
}
