package com.fr.plugin.chart.map.server;

import com.fr.decision.webservice.v10.map.geojson.bean.JSONMapper;
import com.fr.decision.webservice.v10.map.geojson.helper.GEOJSONHelper;
import com.fr.decision.webservice.v10.map.geojson.helper.GEOJSONUtils;

/**
 * Stand-in for the maker's GeoJSON reading that also accepts older map paths.
 */
public class CompatibleGEOJSONHelper {

    private static final String OLD_ROOT = "resources/map/";

    /** The map file at the (possibly old) path, or null. */
    public static JSONMapper getGeoJSON(String path) {
        return GEOJSONHelper.getInstance().getGeoJSON(completeJSONName(path));
    }

    public static JSONMapper getAreaGeoJSON(String path) {
        return GEOJSONHelper.getInstance().getAreaGeoJSON(completeJSONName(path));
    }

    public static JSONMapper getPointGeoJSON(String path) {
        return GEOJSONHelper.getInstance().getPointGeoJSON(completeJSONName(path));
    }

    /** The path with ".json" added when it lacks it. */
    public static String completeJSONName(String path) {
        if (path == null || GEOJSONUtils.endWithGEOJSON(path)) {
            return path;
        }
        return path + GEOJSONUtils.GEO_JSON_SUFFIX;
    }

    /** True for paths of the old map folder. */
    public static boolean isDeprecated(String path) {
        return path != null && path.startsWith(OLD_ROOT);
    }

    /** True for maps chosen by a parameter. */
    public static boolean isParamURL(String path) {
        return path != null && path.startsWith(GEOJSONUtils.getMapDataTypePath(
                com.fr.decision.webservice.v10.map.geojson.MapDataType.PARAM));
    }
}
