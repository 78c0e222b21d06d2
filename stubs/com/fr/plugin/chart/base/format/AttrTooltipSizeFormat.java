package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's size item of a chart label or tooltip.
 */
public class AttrTooltipSizeFormat extends AttrTooltipFormat {

    public AttrTooltipSizeFormat() {
        super("AttrTooltipSizeFormat", "size", "this.size");
    }
}
