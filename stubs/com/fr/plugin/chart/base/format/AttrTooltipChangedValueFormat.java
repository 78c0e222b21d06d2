package com.fr.plugin.chart.base.format;

/**
 * Stand-in for the maker's changedValue item of a chart label or tooltip.
 */
public class AttrTooltipChangedValueFormat extends AttrTooltipFormat {

    public AttrTooltipChangedValueFormat() {
        super("AttrTooltipChangedValueFormat", "changedValue", "this.changedValue");
        setEnable(false);
    }
}
