package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's changedPercent item of a chart label or tooltip.
 */
public class AttrTooltipChangedPercentFormat extends AttrTooltipFormat {

    public AttrTooltipChangedPercentFormat() {
        setEnable(false);
    }

    @Override
    protected String getXMLTag() {
        return "AttrTooltipChangedPercentFormat";
    }

    @Override
    protected String getFormatName() {
        return "changedPercent";
    }

    @Override
    protected String getJsProperty() {
        return "this.changedPercent";
    }
}
