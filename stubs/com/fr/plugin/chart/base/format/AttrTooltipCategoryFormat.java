package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's category item of a chart label or tooltip.
 */
public class AttrTooltipCategoryFormat extends AttrTooltipFormat {

    @Override
    protected String getXMLTag() {
        return "AttrTooltipCategoryFormat";
    }

    @Override
    protected String getFormatName() {
        return "category";
    }

    @Override
    protected String getJsProperty() {
        return "this.category";
    }
}
