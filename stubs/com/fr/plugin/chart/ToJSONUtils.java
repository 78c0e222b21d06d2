package com.fr.plugin.chart;

import com.fr.stable.StableUtils;

import java.awt.Color;

/**
 * Stand-in for the maker's chart JSON helpers.
 */
public class ToJSONUtils {

    /** The colour as CSS text; null gives null. */
    public static String getStringColor(Color color) {
        return color == null ? null : StableUtils.javaColorToCSSColor(color);
    }

    /** Dynamic charts are an edition feature; no edition is held, so unsupported. */
    public static boolean isSupportDynamicChart() {
        return false;
    }
}
