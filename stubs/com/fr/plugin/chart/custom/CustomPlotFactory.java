package com.fr.plugin.chart.custom;

import com.fr.plugin.chart.area.VanChartAreaPlot;
import com.fr.plugin.chart.attr.plot.VanChartPlot;
import com.fr.plugin.chart.attr.plot.VanChartRectanglePlot;
import com.fr.plugin.chart.axis.type.AxisPlotType;
import com.fr.plugin.chart.base.AttrTooltip;
import com.fr.plugin.chart.bubble.VanChartBubblePlot;
import com.fr.plugin.chart.column.VanChartColumnPlot;
import com.fr.plugin.chart.custom.type.CustomPlotType;
import com.fr.plugin.chart.line.VanChartLinePlot;
import com.fr.plugin.chart.scatter.VanChartScatterPlot;

/**
 * Stand-in for the maker's helpers of combined charts: the sub-plot type of a plot and new sub-plots of a type.
 */
public class CustomPlotFactory {

    /** The sub-plot type of the plot (by its class). */
    public static CustomPlotType getCustomType(VanChartPlot plot) {
        if (plot instanceof VanChartBubblePlot) {
            return CustomPlotType.BUBBLE;
        }
        if (plot instanceof VanChartScatterPlot) {
            return CustomPlotType.SCATTER;
        }
        if (plot instanceof VanChartAreaPlot) {
            return CustomPlotType.AREA;
        }
        if (plot instanceof VanChartLinePlot) {
            return CustomPlotType.LINE;
        }
        return CustomPlotType.COLUMN;
    }

    /** A new sub-plot of the type, marked as inside a combined chart. */
    public static VanChartPlot getCustomPlot(CustomPlotType type) {
        VanChartPlot plot;
        switch (type) {
            case LINE:
                plot = new VanChartLinePlot();
                break;
            case AREA:
                plot = new VanChartAreaPlot();
                break;
            case SCATTER:
                plot = new VanChartScatterPlot();
                break;
            case BUBBLE:
                plot = new VanChartBubblePlot();
                break;
            default:
                plot = new VanChartColumnPlot();
        }
        plot.setInCustom(true);
        dealAttrTooltipMultiSeries(plot);
        return plot;
    }

    /** Makes the plot's default tooltip list all series. */
    public static void dealAttrTooltipMultiSeries(VanChartPlot plot) {
        Object tooltip = plot.getAttrTooltipFromConditionCollection();
        if (tooltip instanceof AttrTooltip) {
            ((AttrTooltip) tooltip).setShowMutiSeries(true);
        }
    }

    /** True when the plot draws on axes of its own kind inside a combined chart. */
    public static boolean isUseDiffAxis(VanChartPlot plot) {
        return AxisPlotType.isDiffAxis(plot.getAxisPlotType());
    }

    /** Gives all rectangle sub-plots the combined plot's axes and rotation. */
    public static void axisSynchronization(VanChartCustomPlot customPlot) {
        for (VanChartPlot plot : customPlot.getCustomPlotList()) {
            if (plot instanceof VanChartRectanglePlot && !isUseDiffAxis(plot)) {
                ((VanChartRectanglePlot) plot).setAxisRotation(customPlot.isAxisRotation());
            }
        }
    }
}
