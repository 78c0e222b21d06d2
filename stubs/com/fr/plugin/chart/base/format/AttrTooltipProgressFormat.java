package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's progress item of a chart label or tooltip.
 */
public class AttrTooltipProgressFormat extends AttrTooltipFormat {

    public AttrTooltipProgressFormat() {
        super("AttrTooltipProgressFormat", "progress", "this.progress");
    }
}
