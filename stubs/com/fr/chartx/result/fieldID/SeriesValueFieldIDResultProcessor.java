package com.fr.chartx.result.fieldID;

/**
 * Stand-in for the maker's SeriesValueFieldIDResultProcessor class.
 */
public class SeriesValueFieldIDResultProcessor {
}
