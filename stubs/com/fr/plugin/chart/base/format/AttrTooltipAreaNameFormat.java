package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's areaName item of a chart label or tooltip.
 */
public class AttrTooltipAreaNameFormat extends AttrTooltipNameFormat {

    public AttrTooltipAreaNameFormat() {
        super("AttrTooltipAreaNameFormat", "areaName", "this.name");
    }
}
