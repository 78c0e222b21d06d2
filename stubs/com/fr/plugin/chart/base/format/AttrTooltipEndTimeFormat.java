package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's endTime item of a chart label or tooltip.
 */
public class AttrTooltipEndTimeFormat extends AttrTooltipFormat {

    public AttrTooltipEndTimeFormat() {
        super("AttrTooltipFinishTimeFormat", "endTime", "this.finishTime");
    }
}
