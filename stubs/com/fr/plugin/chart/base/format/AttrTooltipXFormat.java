package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's x item of a chart label or tooltip.
 */
public class AttrTooltipXFormat extends AttrTooltipFormat {

    public AttrTooltipXFormat() {
        super("AttrTooltipXFormat", "x", "this.x");
    }
}
