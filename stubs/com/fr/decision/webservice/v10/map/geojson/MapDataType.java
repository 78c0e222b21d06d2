package com.fr.decision.webservice.v10.map.geojson;

/**
 * Stand-in for the decision platform's kinds of map data: geographic, image and parameter maps.
 */
public enum MapDataType {
    GEOGRAPHIC("geographic"),
    IMAGE("image"),
    PARAM("param");

    private final String stringType;

    MapDataType(String stringType) {
        this.stringType = stringType;
    }

    public String getStringType() {
        return stringType;
    }
}
