package com.fr.plugin.chart.area;

import com.fr.plugin.chart.line.VanChartLinePlot;
import com.fr.plugin.chart.type.VanChartPlotType;

/**
 * Stand-in for the maker's area chart plot; drawing is the chart engine's and is not here.
 */
public class VanChartAreaPlot extends VanChartLinePlot {

    public static final String VAN_CHART_AREA_PLOT_ID = "VanChartAreaPlot";

    public VanChartAreaPlot() {
    }

    public VanChartAreaPlot(VanChartPlotType type) {
        super(type);
    }

    @Override
    public String getPlotID() {
        return VAN_CHART_AREA_PLOT_ID;
    }

    @Override
    public String getMarkType() {
        return "area";
    }
}
