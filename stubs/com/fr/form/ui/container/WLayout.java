package com.fr.form.ui.container;

import com.fr.form.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's layout widget: a widget that holds other widgets, in order.
 */
public class WLayout extends Widget {

    private List<Widget> widgets = new ArrayList<Widget>();

    public void addWidget(Widget widget) {
        widgets.add(widget);
    }

    public int getWidgetCount() {
        return widgets.size();
    }

    public Widget getWidget(int index) {
        return widgets.get(index);
    }

    /** A copy holding copies of the widgets. */
    @Override
    public Object clone() throws CloneNotSupportedException {
        WLayout copy = (WLayout) super.clone();
        copy.widgets = new ArrayList<Widget>(widgets.size());
        for (Widget widget : widgets) {
            copy.widgets.add((Widget) widget.clone());
        }
        return copy;
    }

    /** The held widget of the name, or null. */
    public Widget getWidget(String name) {
        for (Widget widget : widgets) {
            if (name != null && name.equals(widget.getWidgetName())) {
                return widget;
            }
        }
        return null;
    }
}
