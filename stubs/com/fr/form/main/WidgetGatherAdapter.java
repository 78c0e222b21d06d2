package com.fr.form.main;

import com.fr.form.ui.Widget;

/**
 * Stand-in for the maker's visitor of the widgets of a form, handed each widget of the types asked for.
 */
public abstract class WidgetGatherAdapter {

    public abstract void dealWith(Widget widget);

    /** Whether the widgets of every card of a card layout are visited, not only the shown one. */
    public boolean dealWithAllCards() {
        return false;
    }
}
