package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's changedPercent item of a chart label or tooltip.
 */
public class AttrTooltipChangedPercentFormat extends AttrTooltipFormat {

    public AttrTooltipChangedPercentFormat() {
        super("AttrTooltipChangedPercentFormat", "changedPercent", "this.changedPercent");
        setEnable(false);
    }
}
