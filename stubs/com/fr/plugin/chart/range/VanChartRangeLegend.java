package com.fr.plugin.chart.range;

import com.fr.plugin.chart.attr.VanChartLegend;
import com.fr.plugin.chart.type.LegendType;

/**
 * Stand-in for the maker's legend that may be ordinary, gradual or sectioned.
 */
public class VanChartRangeLegend extends VanChartLegend {

    private LegendType legendType = LegendType.ORDINARY;
    private GradualLegend gradualLegend = new GradualLegend();
    private SectionLegend sectionLegend = new SectionLegend();

    public void setLegendType(LegendType legendType) {
        this.legendType = legendType;
    }
}
