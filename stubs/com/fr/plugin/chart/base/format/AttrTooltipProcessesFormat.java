package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's processes item of a chart label or tooltip.
 */
public class AttrTooltipProcessesFormat extends AttrTooltipFormat {

    @Override
    protected String getXMLTag() {
        return "AttrTooltipProcessesFormat";
    }

    @Override
    protected String getFormatName() {
        return "processes";
    }

    @Override
    protected String getJsProperty() {
        return "this.processesName";
    }
}
