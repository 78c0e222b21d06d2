package com.fr.plugin.chart.attr;

import com.fr.chart.chartattr.Legend;

/**
 * Stand-in for the maker's legend of the newer charts.
 */
public class VanChartLegend extends Legend {

    private boolean legendVisible = true;
}
