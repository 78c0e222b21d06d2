package com.fr.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's configured base map layer: a tile or WMS service URL and its attribution.
 */
public class MapTileLayer implements java.io.Serializable {

    private String layerName;
    private String layerType = "tile";
    private String url;
    private String attribution;
    private List<String> wmsLayers = new ArrayList<String>();

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getLayerType() {
        return layerType;
    }

    public void setLayerType(String layerType) {
        this.layerType = layerType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAttribution() {
        return attribution;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public List<String> getWmsLayers() {
        return wmsLayers;
    }
}
