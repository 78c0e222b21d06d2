package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's value item of a chart label or tooltip.
 */
public class AttrTooltipValueFormat extends AttrTooltipFormat {

    public AttrTooltipValueFormat() {
        super("AttrTooltipValueFormat", "value", "this.value");
    }
}
