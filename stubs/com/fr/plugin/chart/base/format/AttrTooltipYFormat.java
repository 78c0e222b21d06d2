package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's y item of a chart label or tooltip.
 */
public class AttrTooltipYFormat extends AttrTooltipFormat {

    @Override
    protected String getXMLTag() {
        return "AttrTooltipYFormat";
    }

    @Override
    protected String getFormatName() {
        return "y";
    }

    @Override
    protected String getJsProperty() {
        return "this.y";
    }
}
