package com.fr.plugin.chart.multilayer.style;

import com.fr.plugin.chart.base.format.AttrTooltipCategoryFormat;

/**
 * Stand-in for the maker's levelName item of a chart label or tooltip.
 */
public class AttrTooltipMultiLevelNameFormat extends AttrTooltipCategoryFormat {

    @Override
    protected String getXMLTag() {
        return "AttrTooltipMultiLevelNameFormat";
    }

    @Override
    protected String getFormatName() {
        return "levelName";
    }

    @Override
    protected String getJsProperty() {
        return "this.name";
    }
}
