package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's kinds of value a chart condition checks.
 */
public enum ConditionKeyType {
    CATEGORY,
    SERIES,
    VALUE
}
