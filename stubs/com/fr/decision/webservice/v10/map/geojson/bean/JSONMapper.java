package com.fr.decision.webservice.v10.map.geojson.bean;

import com.fr.json.JSONArray;
import com.fr.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the decision platform's parsed GeoJSON map file: its path and its features.
 */
public class JSONMapper implements java.io.Serializable {

    private final String path;
    private final String geoJSON;
    private String embID;

    public JSONMapper(String path, String geoJSON) {
        this.path = path;
        this.geoJSON = geoJSON;
    }

    public String getPath() {
        return path;
    }

    /** The id of the map's image attachment (image maps), or null. */
    public String getEmbID() {
        return embID;
    }

    /** The names of the areas: the "name" property of each feature, in order. */
    public Set<String> calculateAreaNames() {
        Set<String> names = new LinkedHashSet<String>();
        JSONObject root = new JSONObject(geoJSON == null ? "" : geoJSON);
        JSONArray features = root.optJSONArray("features");
        if (features == null) {
            return names;
        }
        for (int i = 0; i < features.length(); i++) {
            JSONObject feature = features.optJSONObject(i);
            JSONObject properties = feature == null ? null : feature.optJSONObject("properties");
            if (properties != null && properties.has("name")) {
                names.add(properties.optString("name"));
            }
        }
        return names;
    }
}
