package com.fr.chartx.result.data;

/**
 * Stand-in for the maker's SingleMapDataResultProcessor class.
 */
public class SingleMapDataResultProcessor {
}
