package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's percent item of a chart label or tooltip.
 */
public class AttrTooltipPercentFormat extends AttrTooltipFormat {

    public AttrTooltipPercentFormat() {
        super("AttrTooltipPercentFormat", "percent", "this.percentage");
        setEnable(false);
    }
}
