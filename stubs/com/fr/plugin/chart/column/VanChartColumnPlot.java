package com.fr.plugin.chart.column;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.plugin.chart.attr.plot.VanChartRectanglePlot;
import com.fr.plugin.chart.type.VanChartPlotType;

/**
 * Stand-in for the maker's column (and bar) chart plot; drawing is the chart engine's and is not here.
 */
public class VanChartColumnPlot extends VanChartRectanglePlot {

    public static final String VAN_CHART_COLUMN_PLOT_ID = "VanChartColumnPlot";

    public VanChartColumnPlot() {
    }

    public VanChartColumnPlot(VanChartPlotType type) {
        super(type);
    }

    @Override
    public String getPlotID() {
        return VAN_CHART_COLUMN_PLOT_ID;
    }

    @Override
    public String getMarkType() {
        return "column";
    }

    /** The drawn column plot is the chart engine's. */
    @Override
    public PlotGlyph createPlotGlyph(ChartData chartData) {
        throw new UnsupportedOperationException("Column charts are drawn by the chart engine.");
    }
}
