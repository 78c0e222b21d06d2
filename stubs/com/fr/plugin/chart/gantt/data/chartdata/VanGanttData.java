package com.fr.plugin.chart.gantt.data.chartdata;

import com.fr.chart.chartdata.NormalChartData;

/**
 * Stand-in for the maker's gantt task data: the rows of the task data set.
 */
public class VanGanttData extends NormalChartData {

    public VanGanttData() {
    }

    public VanGanttData(Object[] categories, Object[] series, Object[][] values) {
        super(categories, series, values);
    }
}
