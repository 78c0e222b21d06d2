package com.fr.plugin.chart;

import com.fr.json.JSONArray;
import com.fr.stable.StableUtils;

import java.awt.Color;

/**
 * Stand-in for the maker's helpers of the newer charts' attributes.
 */
public class VanChartAttrHelper {

    /** The colour as CSS text; null gives null. */
    public static String getStringColor(Color color) {
        return color == null ? null : StableUtils.javaColorToCSSColor(color);
    }

    /** [longitude, latitude]. */
    public static JSONArray getLonLatArray(double longitude, double latitude) {
        return JSONArray.create().put(longitude).put(latitude);
    }
}
