package com.fr.plugin.chart.gantt.data;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.TopDefinitionProvider;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.chart.chartdata.TopDefinition;
import com.fr.script.Calculator;

/**
 * Stand-in for the maker's gantt data helpers.
 */
public class VanGanttDefinitionHelper {

    /** The chart data the definition makes with the calculator, or null. */
    public static ChartData executeChartData(TopDefinitionProvider definition, Calculator calculator, DataProcessor processor) {
        if (!(definition instanceof TopDefinition)) {
            return null;
        }
        return ((TopDefinition) definition).calcu4ChartData(calculator, processor);
    }
}
