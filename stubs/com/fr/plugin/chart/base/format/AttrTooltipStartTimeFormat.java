package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's startTime item of a chart label or tooltip.
 */
public class AttrTooltipStartTimeFormat extends AttrTooltipFormat {

    @Override
    protected String getXMLTag() {
        return "AttrTooltipStartTimeFormat";
    }

    @Override
    protected String getFormatName() {
        return "startTime";
    }

    @Override
    protected String getJsProperty() {
        return "this.startTime";
    }
}
