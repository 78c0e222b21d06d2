package com.fr.plugin.chart.map.attr;

import com.fr.plugin.chart.base.AttrTooltip;

/**
 * Stand-in for the maker's tooltip condition of a map: one tooltip each for areas, points and lines.
 */
public class AttrMapTooltip extends MapPartsCondition<AttrTooltip> {

    public static final String XML_TAG = "AttrMapTooltip";

    public AttrMapTooltip() {
        super(XML_TAG, AttrTooltip.XML_TAG);
        addPart("areaTooltip", new AttrTooltip());
        addPart("pointTooltip", new AttrTooltip());
        addPart("lineTooltip", new AttrTooltip());
    }

    public AttrTooltip getAreaTooltip() {
        return getPart("areaTooltip");
    }

    public AttrTooltip getPointTooltip() {
        return getPart("pointTooltip");
    }

    public AttrTooltip getLineTooltip() {
        return getPart("lineTooltip");
    }
}
