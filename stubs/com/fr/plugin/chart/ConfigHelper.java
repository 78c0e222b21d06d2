package com.fr.plugin.chart;

import com.fr.plugin.chart.base.AttrLabel;
import com.fr.plugin.chart.base.AttrTooltip;
import com.fr.plugin.chart.scatter.attr.ScatterAttrTooltip;

/**
 * Stand-in for the maker's default label and tooltip settings of some chart kinds.
 */
public class ConfigHelper {

    /** A map's tooltip: area name, series and value. */
    public static AttrTooltip getMapDefaultTooltip() {
        AttrTooltip tooltip = new AttrTooltip();
        tooltip.getContent().getCategoryFormat().setEnable(true);
        tooltip.getContent().getSeriesFormat().setEnable(true);
        tooltip.getContent().getValueFormat().setEnable(true);
        return tooltip;
    }

    /** A map's label: hidden, showing the area name. */
    public static AttrLabel getMapDefaultLabel() {
        AttrLabel label = new AttrLabel();
        label.getContent().setAllSelectFalse();
        label.getContent().getCategoryFormat().setEnable(true);
        return label;
    }

    /** A scatter chart's tooltip: series, x and y. */
    public static AttrTooltip getDefaultScatterAttrTooltip() {
        return new ScatterAttrTooltip();
    }
}
