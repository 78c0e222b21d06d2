package com.fr.chartx.data;

import com.fr.chartx.result.ResultProcessor;
import com.fr.stable.xml.XMLable;

/**
 * Stand-in for the maker's chart data definition of the newer charts.
 */
public interface ChartDataDefinitionProvider extends XMLable {

    /** The result the processor makes of this definition. */
    <T> T result(ResultProcessor<T> processor);
}
