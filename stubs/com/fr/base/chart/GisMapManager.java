package com.fr.base.chart;

/**
 * Stand-in for the maker's settings of the online map layers (Baidu, Google) that map charts use.
 * No map source is configured in this build.
 */
public final class GisMapManager {

    private static final GisMapManager INSTANCE = new GisMapManager();

    private GisMapManager() {
    }

    public static GisMapManager getInstance() {
        return INSTANCE;
    }

    /** The Baidu map source: none configured, so "". */
    public String getBaiduSource() {
        return "";
    }

    /** The Google map source: none configured, so "". */
    public String getGoogleSource() {
        return "";
    }
}
