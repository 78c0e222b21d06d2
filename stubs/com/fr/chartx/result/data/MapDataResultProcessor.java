package com.fr.chartx.result.data;

/**
 * Stand-in for the maker's MapDataResultProcessor class.
 */
public class MapDataResultProcessor {
}
