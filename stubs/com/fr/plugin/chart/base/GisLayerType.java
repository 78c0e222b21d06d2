package com.fr.plugin.chart.base;

/**
 * Stand-in for the maker's kinds of base map: preset, custom tile layer or custom WMS service.
 */
public enum GisLayerType {
    PREDEFINED_LAYER,
    CUSTOM_TILE_LAYER,
    CUSTOM_WMS_LAYER
}
