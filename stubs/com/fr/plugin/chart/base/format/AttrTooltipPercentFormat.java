package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's percent item of a chart label or tooltip.
 */
public class AttrTooltipPercentFormat extends AttrTooltipFormat {

    public AttrTooltipPercentFormat() {
        setEnable(false);
    }

    @Override
    protected String getXMLTag() {
        return "AttrTooltipPercentFormat";
    }

    @Override
    protected String getFormatName() {
        return "percent";
    }

    @Override
    protected String getJsProperty() {
        return "this.percentage";
    }
}
