package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's name item of a chart label or tooltip.
 */
public class AttrTooltipNameFormat extends AttrTooltipFormat {

    @Override
    protected String getXMLTag() {
        return "AttrTooltipNameFormat";
    }

    @Override
    protected String getFormatName() {
        return "name";
    }

    @Override
    protected String getJsProperty() {
        return "this.name";
    }
}
