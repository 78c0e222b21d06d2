package com.fr.chartx.data.field;

/**
 * Stand-in for the maker's SeriesValueCorrelationDefinition class.
 */
public class SeriesValueCorrelationDefinition {
}
