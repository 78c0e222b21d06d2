package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's series item of a chart label or tooltip.
 */
public class AttrTooltipSeriesFormat extends AttrTooltipNameFormat {

    @Override
    protected String getXMLTag() {
        return "AttrTooltipSeriesFormat";
    }

    @Override
    protected String getFormatName() {
        return "series";
    }

    @Override
    protected String getJsProperty() {
        return "this.seriesName";
    }
}
