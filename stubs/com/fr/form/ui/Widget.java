package com.fr.form.ui;

import com.fr.base.Style;
import com.fr.script.Calculator;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the maker's form or report widget: a named control of a page.
 */
public abstract class Widget implements Cloneable {

    protected String widgetName;

    public String getWidgetName() {
        return widgetName;
    }

    /** True when this widget is an instance of one of the types. */
    public boolean acceptType(Class<?>... types) {
        if (types != null) {
            for (Class<?> type : types) {
                if (type != null && type.isInstance(this)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** True for widgets that edit a value (as against buttons and the like). */
    public boolean isEditor() {
        return false;
    }

    /** True for widgets that drive a chart. */
    public boolean isChartRelated() {
        return false;
    }

    /** The widget's configuration for the web page: its type and name. */
    public com.fr.json.JSONObject createJSONConfig(com.fr.stable.web.Repository repo, com.fr.script.Calculator calculator,
                                                   com.fr.stable.core.NodeVisitor nodeVisitor) throws com.fr.json.JSONException {
        com.fr.json.JSONObject jo = new com.fr.json.JSONObject();
        jo.put("type", getClass().getSimpleName().toLowerCase(java.util.Locale.ENGLISH));
        if (widgetName != null) {
            jo.put("widgetName", widgetName);
        }
        return jo;
    }

    /** The value as the widget's configuration holds it: the value itself. */
    public Object value2Config(Object value, com.fr.stable.script.CalculatorProvider calculator) {
        return value;
    }

    /** The value the page sent, turned into the widget's kind of value; the text itself here. */
    public Object dealWithPresentableValue(String value) {
        return value;
    }

    private boolean visible = true;

    /** Whether the widget is shown; widgets are shown unless hidden. */
    public boolean isVisible() {
        return visible;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    /** The widget drawn as an image: drawing widgets is the page's, so there is none. */
    public BufferedImage toImage(Object value, int width, int height, Style style, Calculator calculator) {
        return null;
    }
}
