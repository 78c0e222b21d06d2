package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's y item of a chart label or tooltip.
 */
public class AttrTooltipYFormat extends AttrTooltipFormat {

    public AttrTooltipYFormat() {
        super("AttrTooltipYFormat", "y", "this.y");
    }
}
