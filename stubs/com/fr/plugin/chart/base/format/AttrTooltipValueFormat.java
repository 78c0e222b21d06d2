package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's value item of a chart label or tooltip.
 */
public class AttrTooltipValueFormat extends AttrTooltipFormat {

    @Override
    protected String getXMLTag() {
        return "AttrTooltipValueFormat";
    }

    @Override
    protected String getFormatName() {
        return "value";
    }

    @Override
    protected String getJsProperty() {
        return "this.value";
    }
}
