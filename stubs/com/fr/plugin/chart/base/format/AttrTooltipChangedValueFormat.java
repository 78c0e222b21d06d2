package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's changedValue item of a chart label or tooltip.
 */
public class AttrTooltipChangedValueFormat extends AttrTooltipFormat {

    public AttrTooltipChangedValueFormat() {
        setEnable(false);
    }

    @Override
    protected String getXMLTag() {
        return "AttrTooltipChangedValueFormat";
    }

    @Override
    protected String getFormatName() {
        return "changedValue";
    }

    @Override
    protected String getJsProperty() {
        return "this.changedValue";
    }
}
