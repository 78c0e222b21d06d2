package com.fr.plugin.chart.gantt.data.chartdata;

import com.fr.chart.chartdata.NormalChartData;

/**
 * Stand-in for the maker's gantt link data: the rows of the link data set.
 */
public class VanGanttLink extends NormalChartData {

    public VanGanttLink() {
    }

    public VanGanttLink(Object[] categories, Object[] series, Object[][] values) {
        super(categories, series, values);
    }
}
