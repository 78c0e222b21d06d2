package com.fr.form.ui.container;

import com.fr.form.ui.Widget;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's border layout of a form: widgets by region ("North", "Center", ...).
 */
public class WBorderLayout extends WLayout {

    private final Map<String, Widget> regions = new HashMap<String, Widget>();

    /** The widget of the region, or null. */
    public Widget getLayoutWidget(String region) {
        return regions.get(region);
    }
}
