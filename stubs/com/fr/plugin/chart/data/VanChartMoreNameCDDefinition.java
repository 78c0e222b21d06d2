package com.fr.plugin.chart.data;

import com.fr.chart.chartdata.MoreNameCDDefinition;

/**
 * Stand-in for the maker's newer-chart data set definition with several value columns.
 */
public class VanChartMoreNameCDDefinition extends MoreNameCDDefinition {
}
