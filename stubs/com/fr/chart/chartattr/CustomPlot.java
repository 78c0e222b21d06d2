package com.fr.chart.chartattr;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartglyph.PlotGlyph;

/**
 * Stand-in for the maker's old-style custom chart plot; drawing is the chart engine's and is not here.
 */
public class CustomPlot extends Plot {

    @Override
    public String getPlotID() {
        return "CustomPlot";
    }

    /** The drawn plot is the chart engine's. */
    @Override
    public PlotGlyph createPlotGlyph(ChartData chartData) {
        throw new UnsupportedOperationException("Old-style charts are drawn by the chart engine.");
    }
}
