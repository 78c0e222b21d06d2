package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's progress item of a chart label or tooltip.
 */
public class AttrTooltipProgressFormat extends AttrTooltipFormat {

    @Override
    protected String getXMLTag() {
        return "AttrTooltipProgressFormat";
    }

    @Override
    protected String getFormatName() {
        return "progress";
    }

    @Override
    protected String getJsProperty() {
        return "this.progress";
    }
}
