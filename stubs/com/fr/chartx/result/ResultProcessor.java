package com.fr.chartx.result;

import com.fr.chartx.data.ChartDataDefinitionProvider;

/**
 * Stand-in for the maker's processor that makes a result (JSON, definitions) out of a chart data definition.
 */
public interface ResultProcessor<T> {

    T process(ChartDataDefinitionProvider definition);
}
