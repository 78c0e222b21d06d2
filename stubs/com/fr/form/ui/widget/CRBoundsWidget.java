package com.fr.form.ui.widget;

import com.fr.form.ui.Widget;

/**
 * Stand-in for the maker's placed widget: a widget with its bounds in a layout.
 */
public class CRBoundsWidget extends Widget {

    private Widget widget;

    /** The placed widget. */
    public Widget getWidget() {
        return widget;
    }
}
