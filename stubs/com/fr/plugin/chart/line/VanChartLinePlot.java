package com.fr.plugin.chart.line;

import com.fr.base.chart.chartdata.ChartData;
import com.fr.chart.chartglyph.PlotGlyph;
import com.fr.plugin.chart.attr.plot.VanChartLabelPositionPlot;
import com.fr.plugin.chart.attr.plot.VanChartRectanglePlot;
import com.fr.plugin.chart.type.VanChartPlotType;

/**
 * Stand-in for the maker's line chart plot; drawing is the chart engine's and is not here.
 */
public class VanChartLinePlot extends VanChartRectanglePlot implements VanChartLabelPositionPlot {

    public static final String VAN_CHART_LINE_PLOT_ID = "VanChartLinePlot";

    public VanChartLinePlot() {
    }

    public VanChartLinePlot(VanChartPlotType type) {
        super(type);
    }

    @Override
    public String getPlotID() {
        return VAN_CHART_LINE_PLOT_ID;
    }

    @Override
    public String getMarkType() {
        return "line";
    }

    /** The drawn line plot is the chart engine's. */
    @Override
    public PlotGlyph createPlotGlyph(ChartData chartData) {
        // This stub throws for any data, unlike the real line plot, which builds a plot glyph from
        // the chart data.
        throw new UnsupportedOperationException("Line charts are drawn by the chart engine.");
    }

    /** Labels go above, below, left, right or on the point. */
    @Override
    public String[] getLabelLocationNameArray() {
        return new String[]{com.fr.general.Inter.getLocText("Fine-Engine_Chart_Top"),
                com.fr.general.Inter.getLocText("Fine-Engine_Chart_Bottom")};
    }

    @Override
    public Integer[] getLabelLocationValueArray() {
        return new Integer[]{1, 3};
    }
}
