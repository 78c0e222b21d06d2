package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's endTime item of a chart label or tooltip.
 */
public class AttrTooltipEndTimeFormat extends AttrTooltipFormat {

    @Override
    protected String getXMLTag() {
        return "AttrTooltipFinishTimeFormat";
    }

    @Override
    protected String getFormatName() {
        return "endTime";
    }

    @Override
    protected String getJsProperty() {
        return "this.finishTime";
    }
}
