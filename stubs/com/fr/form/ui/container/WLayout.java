package com.fr.form.ui.container;

import com.fr.form.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's layout widget: a widget that holds other widgets, in order.
 */
public class WLayout extends Widget {

    private List<Widget> widgets = new ArrayList<Widget>();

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

    /**
     * Shows or hides the held widget and lays the form out again, writing the new places into
     * the JSON object. Laying a form out is the form engine's work, which this build does not
     * carry.
     */
    public void setCompVisible(Widget widget, com.fr.json.JSONObject jo, boolean visible, com.fr.form.main.Form form,
                               java.util.Map pageSetUpConfig) {
        throw new UnsupportedOperationException("Laying out a form needs the form engine.");
    }

    private String customTitleName;

    /** The title the form page is shown under when the layout sets one; null otherwise. */
    public String getCustomTitleName() {
        return customTitleName;
    }

    /** The bounds wrapper this layout holds the widget in, or null when it holds no such wrapper. */
    public Widget getBoundsWidget(Widget widget) {
        for (Widget w : widgets) {
            if (w instanceof com.fr.form.ui.widget.CRBoundsWidget && ((com.fr.form.ui.widget.CRBoundsWidget) w).getWidget() == widget) {
                return w;
            }
        }
        return null;
    }
}
