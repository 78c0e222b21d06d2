package com.fr.decision.webservice.v10.map.geojson.helper;

/**
 * Stand-in for the maker's GEOJSONHelper class.
 */
public class GEOJSONHelper {
}
