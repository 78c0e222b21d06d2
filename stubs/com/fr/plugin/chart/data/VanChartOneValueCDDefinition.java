package com.fr.plugin.chart.data;

import com.fr.chart.chartdata.OneValueCDDefinition;

/**
 * Stand-in for the maker's newer-chart data set definition with a series column and one value column.
 */
public class VanChartOneValueCDDefinition extends OneValueCDDefinition {
}
