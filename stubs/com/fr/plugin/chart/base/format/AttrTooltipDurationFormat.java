package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's duration item of a chart label or tooltip.
 */
public class AttrTooltipDurationFormat extends AttrTooltipFormat {

    @Override
    protected String getXMLTag() {
        return "AttrTooltipDurationFormat";
    }

    @Override
    protected String getFormatName() {
        return "duration";
    }

    @Override
    protected String getJsProperty() {
        return "this.duration";
    }
}
