package com.fr.plugin.chart.type;

/**
 * Stand-in for the maker's ConditionKeyType enum.
 */
public enum ConditionKeyType {
    ;
}
