package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's size item of a chart label or tooltip.
 */
public class AttrTooltipSizeFormat extends AttrTooltipFormat {

    @Override
    protected String getXMLTag() {
        return "AttrTooltipSizeFormat";
    }

    @Override
    protected String getFormatName() {
        return "size";
    }

    @Override
    protected String getJsProperty() {
        return "this.size";
    }
}
