package com.fr.plugin.chart.scatter.attr;

import com.fr.plugin.chart.base.AttrLabel;
import com.fr.plugin.chart.base.AttrLabelDetail;

/**
 * Stand-in for the maker's data label condition of scatter charts (x, y and size content).
 */
public class ScatterAttrLabel extends AttrLabel {

    @Override
    protected AttrLabelDetail createAttrLabelDetail() {
        return new AttrLabelDetail(new ScatterAttrTooltipContent());
    }
}
