package com.fr.plugin.chart.multilayer.style;

import com.fr.plugin.chart.base.format.AttrTooltipCategoryFormat;

/**
 * Stand-in for the maker's levelName item of a chart label or tooltip.
 */
public class AttrTooltipMultiLevelNameFormat extends AttrTooltipCategoryFormat {

    public AttrTooltipMultiLevelNameFormat() {
        super("AttrTooltipMultiLevelNameFormat", "levelName", "this.name");
    }
}
