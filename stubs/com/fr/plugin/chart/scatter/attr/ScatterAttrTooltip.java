package com.fr.plugin.chart.scatter.attr;

import com.fr.plugin.chart.base.AttrTooltip;
import com.fr.plugin.chart.base.AttrTooltipContent;

/**
 * Stand-in for the maker's tooltip condition of scatter charts (x, y and size content).
 */
public class ScatterAttrTooltip extends AttrTooltip {

    @Override
    protected AttrTooltipContent createAttrTooltipContent() {
        return new ScatterAttrTooltipContent();
    }
}
