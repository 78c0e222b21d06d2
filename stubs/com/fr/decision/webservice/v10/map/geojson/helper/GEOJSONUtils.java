package com.fr.decision.webservice.v10.map.geojson.helper;

import com.fr.decision.webservice.v10.map.geojson.MapDataType;

/**
 * Stand-in for the decision platform's GeoJSON path helpers. Map files lie under
 * "assets/map/<kind>/", with area and point variants under "area/" and "point/".
 */
public class GEOJSONUtils {

    public static final String GEO_JSON_SUFFIX = ".json";
    private static final String MAP_ROOT = "assets/map/";

    /** The folder of the kind of map data, e.g. "assets/map/geographic". */
    public static String getMapDataTypePath(MapDataType type) {
        return MAP_ROOT + type.getStringType();
    }

    /** The path with its "area/" or "point/" part removed. */
    public static String getJSONURLExcludeAreaPoint(String path) {
        return path == null ? null : path.replace("/area/", "/").replace("/point/", "/");
    }

    /** The file name without folder and ".json". */
    public static String getNameWithJSONURL(String path) {
        if (path == null) {
            return null;
        }
        String name = path.replace('\\', '/');
        while (name.endsWith("/")) {
            name = name.substring(0, name.length() - 1);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        return name.endsWith(GEO_JSON_SUFFIX) ? name.substring(0, name.length() - GEO_JSON_SUFFIX.length()) : name;
    }

    /** The folder holding the maps of the file's areas: the path without ".json". */
    public static String getDirURLWithJSONURL(String path) {
        if (path == null) {
            return null;
        }
        return path.endsWith(GEO_JSON_SUFFIX) ? path.substring(0, path.length() - GEO_JSON_SUFFIX.length()) : path;
    }

    public static boolean endWithGEOJSON(String path) {
        return path != null && path.endsWith(GEO_JSON_SUFFIX);
    }

    /** True for maps under the image folder. */
    public static boolean isImage(String path) {
        return path != null && path.replace('\\', '/').startsWith(getMapDataTypePath(MapDataType.IMAGE));
    }
}
