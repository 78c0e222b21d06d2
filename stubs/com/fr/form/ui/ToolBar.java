package com.fr.form.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's toolbar widget: the widgets (buttons ...) it holds, in order.
 */
public class ToolBar extends Widget {

    private List<Widget> widgets = new ArrayList<Widget>();

    /** Puts the widget before all others. */
    public void addWidgetAhead(Widget widget) {
        widgets.add(0, widget);
    }

    public int getWidgetSize() {
        return widgets.size();
    }

    public Widget getWidget(int index) {
        return widgets.get(index);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ToolBar cloned = (ToolBar) super.clone();
        cloned.widgets = new ArrayList<Widget>(widgets);
        return cloned;
    }
}
