package com.fr.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's configured base map layer: a tile or WMS service URL and its attribution.
 */
public class MapTileLayer implements java.io.Serializable {

    private String layerType = "tile";
    private String url;
    private String attribution;
    private List<String> wmsLayers = new ArrayList<String>();

    public String getLayerType() {
        return layerType;
    }

    public String getUrl() {
        return url;
    }

    public String getAttribution() {
        return attribution;
    }

    public List<String> getWmsLayers() {
        return wmsLayers;
    }
}
