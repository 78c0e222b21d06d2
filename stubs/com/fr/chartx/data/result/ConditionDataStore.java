package com.fr.chartx.data.result;

import com.fr.plugin.chart.type.ConditionKeyType;

/**
 * Stand-in for the maker's store of a chart's result data that conditions are checked against.
 */
public interface ConditionDataStore {

    Object getConditionResult(int categoryIndex, ConditionKeyType keyType);
}
