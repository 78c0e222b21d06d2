package com.fr.chart.chartdata;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.base.chart.chartdata.model.DataProcessor;
import com.fr.general.data.DataModel;

/**
 * Stand-in for the maker's data set definition of a bubble chart: series name, x, y and size columns.
 */
public class BubbleTableDefinition extends TableDataDefinition {

    private String seriesName;
    private String bubbleX;
    private String bubbleY;
    private String bubbleSize;

    public String getSeriesName() {
        return seriesName;
    }

    public String getBubbleX() {
        return bubbleX;
    }

    public String getBubbleY() {
        return bubbleY;
    }

    public String getBubbleSize() {
        return bubbleSize;
    }

    /** Bubble data is the bubble chart engine's; none is made here. */
    @Override
    public ChartData createChartData(DataModel model, DataProcessor processor) {
        throw new UnsupportedOperationException("Bubble chart data needs the chart engine.");
    }
}
