package com.fr.form.ui.container;

import com.fr.form.ui.Widget;

/**
 * Stand-in for the maker's border layout of a form: widgets by region ("North", "Center", ...).
 */
public class WBorderLayout extends WLayout {

    /** The widget of the region: nothing places widgets in this build, so null. */
    public Widget getLayoutWidget(String region) {
        return null;
    }
}
