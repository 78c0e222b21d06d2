package com.fr.plugin.chart.map.server;

import com.fr.base.MapTileLayer;
import com.fr.json.JSONArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's store of the server's configured base map layers, by name.
 */
public class MapLayerConfigManager {

    private static final Map<String, MapTileLayer> LAYERS = new ConcurrentHashMap<String, MapTileLayer>();

    /** The configured layer of the name, or null. */
    public static MapTileLayer getMapTileLayer(String name) {
        return name == null ? null : LAYERS.get(name);
    }

    /** True for a tile layer, false for a WMS one. */
    public static boolean isTileLayer(MapTileLayer layer) {
        return !"wms".equals(layer.getLayerType());
    }

    /** The WMS layers of the configured layer. */
    public static JSONArray getWmsLayerArray(MapTileLayer layer) {
        return new JSONArray(layer.getWmsLayers());
    }
}
