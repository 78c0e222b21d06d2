package com.fr.report.cell;

import com.fr.form.ui.Widget;

/**
 * Stand-in for the maker's cell that may carry a widget.
 */
public interface WidgetAttrElem {

    /** The cell's widget, or null. */
    Widget getWidget();
}
