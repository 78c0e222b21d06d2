package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartglyph.PlotGlyph;

/**
 * Stand-in for the maker's old-style meter chart plot; drawing is the chart engine's and is not here.
 */
public class MeterPlot extends Plot {

    @Override
    public String getPlotID() {
        return "MeterPlot";
    }

    /** The drawn plot is the chart engine's. */
    @Override
    public PlotGlyph createPlotGlyph(ChartData chartData) {
        throw new UnsupportedOperationException("Old-style charts are drawn by the chart engine.");
    }

    private com.fr.chart.base.MeterStyle meterStyle = new com.fr.chart.base.MeterStyle();

    public com.fr.chart.base.MeterStyle getMeterStyle() {
        return meterStyle;
    }
}
