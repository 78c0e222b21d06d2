package com.fr.chartx.data.field;

/**
 * Stand-in for the maker's SeriesValueField class.
 */
public class SeriesValueField {
}
