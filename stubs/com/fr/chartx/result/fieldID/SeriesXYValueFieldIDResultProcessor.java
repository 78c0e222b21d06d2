package com.fr.chartx.result.fieldID;

/**
 * Stand-in for the maker's SeriesXYValueFieldIDResultProcessor class.
 */
public class SeriesXYValueFieldIDResultProcessor {
}
