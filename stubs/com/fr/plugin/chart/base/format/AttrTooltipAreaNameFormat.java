package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's areaName item of a chart label or tooltip.
 */
public class AttrTooltipAreaNameFormat extends AttrTooltipNameFormat {

    @Override
    protected String getXMLTag() {
        return "AttrTooltipAreaNameFormat";
    }

    @Override
    protected String getFormatName() {
        return "areaName";
    }

    @Override
    protected String getJsProperty() {
        return "this.name";
    }
}
