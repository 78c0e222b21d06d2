package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's duration item of a chart label or tooltip.
 */
public class AttrTooltipDurationFormat extends AttrTooltipFormat {

    public AttrTooltipDurationFormat() {
        super("AttrTooltipDurationFormat", "duration", "this.duration");
    }
}
