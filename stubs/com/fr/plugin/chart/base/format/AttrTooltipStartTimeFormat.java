package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's startTime item of a chart label or tooltip.
 */
public class AttrTooltipStartTimeFormat extends AttrTooltipFormat {

    public AttrTooltipStartTimeFormat() {
        super("AttrTooltipStartTimeFormat", "startTime", "this.startTime");
    }
}
