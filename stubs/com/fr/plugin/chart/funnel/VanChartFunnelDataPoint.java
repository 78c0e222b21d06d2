package com.fr.plugin.chart.funnel;

import com.fr.plugin.chart.glyph.VanChartDataPoint;

/**
 * Stand-in for the maker's data point of a funnel chart.
 */
public class VanChartFunnelDataPoint extends VanChartDataPoint {
}
