package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's x item of a chart label or tooltip.
 */
public class AttrTooltipXFormat extends AttrTooltipFormat {

    @Override
    protected String getXMLTag() {
        return "AttrTooltipXFormat";
    }

    @Override
    protected String getFormatName() {
        return "x";
    }

    @Override
    protected String getJsProperty() {
        return "this.x";
    }
}
