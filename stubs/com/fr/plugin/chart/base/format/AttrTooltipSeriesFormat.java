package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's series item of a chart label or tooltip.
 */
public class AttrTooltipSeriesFormat extends AttrTooltipNameFormat {

    public AttrTooltipSeriesFormat() {
        super("AttrTooltipSeriesFormat", "series", "this.seriesName");
    }
}
