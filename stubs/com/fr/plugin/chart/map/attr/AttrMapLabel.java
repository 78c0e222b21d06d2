package com.fr.plugin.chart.map.attr;

import com.fr.plugin.chart.base.AttrLabel;

/**
 * Stand-in for the maker's label condition of a map: one label for areas and one for points.
 */
public class AttrMapLabel extends MapPartsCondition<AttrLabel> {

    public static final String XML_TAG = "AttrMapLabel";

    public AttrMapLabel() {
        super(XML_TAG, AttrLabel.XML_TAG);
        addPart("areaLabel", new AttrLabel());
        addPart("pointLabel", new AttrLabel());
    }

    public AttrLabel getAreaLabel() {
        return getPart("areaLabel");
    }

    public AttrLabel getPointLabel() {
        return getPart("pointLabel");
    }
}
