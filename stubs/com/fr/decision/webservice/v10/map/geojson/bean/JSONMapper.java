package com.fr.decision.webservice.v10.map.geojson.bean;

/**
 * Stand-in for the maker's JSONMapper class.
 */
public class JSONMapper {
}
