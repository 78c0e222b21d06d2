package com.fr.plugin.chart.map.line.condition;

import com.fr.plugin.chart.base.AttrEffect;

/**
 * Stand-in for the maker's moving effect condition of the lines of a flow map.
 */
public class AttrLineEffect extends AttrEffect {

    public static final String XML_TAG = "AttrLineEffect";

    public AttrLineEffect() {
        super(XML_TAG, 30);
    }
}
