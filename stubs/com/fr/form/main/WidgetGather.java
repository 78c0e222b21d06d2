package com.fr.form.main;

import com.fr.form.ui.Widget;

/**
 * Stand-in for the maker's visitor of the widgets of a form.
 */
public interface WidgetGather {

    void dealWith(Widget widget);

    /** True to visit every card of a card layout, not only the shown one. */
    boolean dealWithAllCards();
}
