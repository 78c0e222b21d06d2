package com.fr.plugin.chart.drillmap;

/**
 * Stand-in for the maker's VanChartDrillMapPlotGlyph class.
 */
public class VanChartDrillMapPlotGlyph {
}
