/*
 * Category labels come from the task data, and with no task data the count is 0.
 */
package com.fr.plugin.chart.gantt.data.chartdata;

import com.fr.base.chart.chartdata.ChartData;

/**
 * Stand-in for the maker's gantt chart data: the task data and the link data.
 */
public class VanGanttChartData implements ChartData, java.io.Serializable {

    private VanGanttData ganttData;
    private VanGanttLink ganttLink;

    public VanGanttData getGanttData() {
        return ganttData;
    }

    public void setGanttData(VanGanttData ganttData) {
        this.ganttData = ganttData;
    }

    public VanGanttLink getGanttLink() {
        return ganttLink;
    }

    public void setGanttLink(VanGanttLink ganttLink) {
        this.ganttLink = ganttLink;
    }

    @Override
    public int getCategoryLabelCount() {
        return ganttData == null ? 0 : ganttData.getCategoryLabelCount();
    }

    @Override
    public Object getCategoryOriginalLabel(int index) {
        return ganttData.getCategoryOriginalLabel(index);
    }

    @Override
    public Object getCategoryPresentLabel(int index) {
        return ganttData.getCategoryPresentLabel(index);
    }
}
