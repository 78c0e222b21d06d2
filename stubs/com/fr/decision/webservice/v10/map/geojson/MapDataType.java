package com.fr.decision.webservice.v10.map.geojson;

/**
 * Stand-in for the maker's MapDataType enum.
 */
public enum MapDataType {
    ;
}
