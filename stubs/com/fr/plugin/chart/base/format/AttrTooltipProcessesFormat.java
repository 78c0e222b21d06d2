package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's processes item of a chart label or tooltip.
 */
public class AttrTooltipProcessesFormat extends AttrTooltipFormat {

    public AttrTooltipProcessesFormat() {
        super("AttrTooltipProcessesFormat", "processes", "this.processesName");
    }
}
