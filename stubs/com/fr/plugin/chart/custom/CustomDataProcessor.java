package com.fr.plugin.chart.custom;

import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.plugin.chart.custom.type.CustomPlotType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the maker's data processor of a combined chart: the processor of each sub-plot type.
 */
public class CustomDataProcessor extends DataProcessor {

    private final Map<CustomPlotType, DataProcessor> processors = new LinkedHashMap<CustomPlotType, DataProcessor>();

    public void addProcessorWithPlotType(DataProcessor processor, CustomPlotType type) {
        processors.put(type, processor);
    }
}
